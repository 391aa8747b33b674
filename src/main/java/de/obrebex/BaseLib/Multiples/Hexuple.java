package de.obrebex.BaseLib.Multiples;

import java.io.Serializable;

/**
 * Immutable six-element tuple. All components must be non-null, because equals and hashCode call
 * methods on each of them.
 */
public class Hexuple<TYPEA, TYPEB, TYPEC, TYPED, TYPEE, TYPEF> implements Comparable<Hexuple<TYPEA, TYPEB, TYPEC, TYPED, TYPEE, TYPEF>>, Serializable {
    
    private final int INIT = 11;
    
    protected final TYPEA first;
    protected final TYPEB second;
    protected final TYPEC third;
    protected final TYPED fourth;
    protected final TYPEE fifth;
    protected final TYPEF sixth;

    public Hexuple( TYPEA first, TYPEB second, TYPEC third, TYPED fourth, TYPEE fifth, TYPEF sixth ) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;

    }//end constructor

    public TYPEA getFirst() {
        return first;
    }//end method getMember

    public TYPEB getSecond() {
        return second;
    }//end method getMember

    public TYPEC getThird() {
        return third;
    }//end method getMember

    public TYPED getFourth() {
        return fourth;
    }//end method getMember

    public TYPEE getFifth() {
        return fifth;
    }//end method getMember

    public TYPEF getSixth() {
        return sixth;
    }//end method getMember

    @Override
    public String toString() {
        StringBuilder strB = new StringBuilder();
        strB.append("First: ")
                .append(first)
                .append("\tSecond: ")
                .append(second)
                .append("\tThird: ")
                .append(third)
                .append("\tFourth: ")
                .append(fourth)
                .append("\tFifth: ")
                .append(fifth)
                .append("\tSixth: ")
                .append(sixth);
        return strB.toString();
    }//end method toString

    /**
     * Orders by hashCode, not by component values. A null argument gives -1. Unequal tuples with
     * the same hash are ordered by their string form, then by identity hash.
     */
    @Override
    public int compareTo(Hexuple<TYPEA, TYPEB, TYPEC, TYPED, TYPEE, TYPEF> compHexuple) {
        if (compHexuple != null) {
            if (compHexuple.equals(this)) {
                return 0;
            } else {
                if (compHexuple.hashCode() > this.hashCode()) {
                    return 1;
                } else {
                    if (compHexuple.hashCode() < this.hashCode()) {
                        return -1;
                    }//end if greater than
                    int byText = compHexuple.toString().compareTo(this.toString());
                    if (byText != 0) {
                        return byText;
                    }//end if string forms differ
                    return Integer.compare(System.identityHashCode(compHexuple), System.identityHashCode(this));
                }//end if greater than or equal to
            }//end if equals else
        }//end if not null parameter
        return -1;
    }//end method compareTo

    /**
     * Components are compared in order and the first mismatch returns false. A null component in
     * the argument throws NullPointerException.
     */
    public boolean equals(Hexuple<TYPEA, TYPEB, TYPEC, TYPED, TYPEE, TYPEF> hexuple) {
        if (hexuple != null) {
            if (hexuple.first.equals(this.first)) {
                if (hexuple.second.equals(this.second)) {
                    if (hexuple.third.equals(this.third)) {
                        if (hexuple.fourth.equals(this.fourth)) {
                            if (hexuple.fifth.equals(this.fifth)) {
                                if (hexuple.sixth.equals(this.sixth)) {
                                    return true;
                                }//end sixth
                            }//end fifth
                        }//end fourth
                    }//end third
                }//end second
            }//end first
        }//end if not null parameter
        return false;
    }//end method equals
    
    @Override
    public boolean equals(Object obj) {
        // The cast is unchecked. A Hexuple with other type arguments is still compared component
        // by component.
        if (obj instanceof Hexuple) {
            return this.equals((Hexuple<TYPEA, TYPEB, TYPEC, TYPED, TYPEE, TYPEF>) obj);
        } else {
            return false;
        }//end if instance of own class else
    }//end method equals

    @Override
    public int hashCode() {
        int prime = 11;
        // Weighted sum that may overflow and wrap around. If every component hashes to 1, the
        // result is 11+1+17+31+13+29+23 = 125.
        return prime + this.first.hashCode() + 17 * this.second.hashCode() + 31 * this.third.hashCode() + 13 * this.fourth.hashCode()
                + 29 * this.fifth.hashCode() + 23 * this.sixth.hashCode();
    }//end method hashCode
}//end class Hexuple
