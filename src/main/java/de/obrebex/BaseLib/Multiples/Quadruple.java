package de.obrebex.BaseLib.Multiples;

import java.io.Serializable;

/**
 * Immutable four-element tuple. All components must be non-null, because equals and hashCode call
 * methods on each of them.
 */
public class Quadruple<TYPEA, TYPEB, TYPEC, TYPED> implements Comparable<Quadruple<TYPEA, TYPEB, TYPEC, TYPED>>, Serializable {

    private final int INIT = 11;

    protected final TYPEA first;
    protected final TYPEB second;
    protected final TYPEC third;
    protected final TYPED fourth;

    public Quadruple(TYPEA first, TYPEB second, TYPEC third, TYPED fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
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
                .append(fourth);
        return strB.toString();
    }//end method toString
    
    /**
     * Orders by hashCode, not by component values. A null argument gives -1. Unequal tuples with
     * the same hash are ordered by their string form.
     */
    @Override
    public int compareTo(Quadruple<TYPEA, TYPEB, TYPEC, TYPED> quadruple) {
        if (quadruple != null) {
            if (quadruple.equals(this)) {
                return 0;
            } else {
                if (quadruple.hashCode() > this.hashCode()) {
                    return 1;
                } else {
                    if (quadruple.hashCode() < this.hashCode()) {
                        return -1;
                    }//end if greater than
                    return quadruple.toString().compareTo(this.toString());
                }//end if greater than or equal to
            }//end if equals else
        }//end if not null parameter
        return -1;
    }//end method compareTo

    /**
     * Components are compared in order. A null component in the argument throws
     * NullPointerException.
     */
    public boolean equals(Quadruple<TYPEA, TYPEB, TYPEC, TYPED> quadruple) {
        if (quadruple != null) {
            if (quadruple.first.equals(this.first)) {
                if (quadruple.second.equals(this.second)) {
                    if (quadruple.third.equals(this.third)) {
                        if (quadruple.fourth.equals(this.fourth)) {
                            return true;
                        }//end fourth
                    }//end third
                }//end second
            }//end first
        }//end if not null parameter
        return false;
    }//end method equals

    @Override
    public boolean equals(Object obj) {
        // The cast is unchecked. A Quadruple with other type arguments is still compared component
        // by component.
        if (obj instanceof Quadruple) {
            return this.equals((Quadruple<TYPEA, TYPEB, TYPEC, TYPED>) obj);
        } else {
            return false;
        }//end if instance of own class else
    }//end method equals

    @Override
    public int hashCode() {
        int prime = INIT;
        // Weighted sum that may overflow and wrap around. If every component hashes to 1, the
        // result is 11+1+17+31+13 = 73.
        return prime + this.first.hashCode() + 17 * this.second.hashCode() + 31 * this.third.hashCode() + 13 * this.fourth.hashCode();
    }//end method hashCode
}//end class Quadruple
