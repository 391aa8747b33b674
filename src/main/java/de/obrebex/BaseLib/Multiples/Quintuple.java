package de.obrebex.BaseLib.Multiples;

import java.io.Serializable;

/**
 * Immutable five-element tuple. All components must be non-null, because equals and hashCode call
 * methods on each of them.
 */
public class Quintuple<TYPEA, TYPEB, TYPEC, TYPED, TYPEE> implements Comparable<Quintuple<TYPEA, TYPEB, TYPEC, TYPED, TYPEE>>, Serializable {
    
    private final int INIT = 11;
    
    protected final TYPEA first;
    protected final TYPEB second;
    protected final TYPEC third;
    protected final TYPED fourth;
    protected final TYPEE fifth;

    public Quintuple( TYPEA first, TYPEB second, TYPEC third, TYPED fourth, TYPEE fifth ) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;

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
                .append(fifth);
        return strB.toString();
    }//end method toString

    /**
     * Orders by hashCode, not by component values. A null argument gives -1. Unequal tuples with
     * the same hash are ordered by their string form.
     */
    @Override
    public int compareTo(Quintuple<TYPEA, TYPEB, TYPEC, TYPED, TYPEE> quintuple) {
        if (quintuple != null) {
            if (quintuple.equals(this)) {
                return 0;
            } else {
                if (quintuple.hashCode() > this.hashCode()) {
                    return 1;
                } else {
                    if (quintuple.hashCode() < this.hashCode()) {
                        return -1;
                    }//end if greater than
                    return quintuple.toString().compareTo(this.toString());
                }//end if greater than or equal to
            }//end if equals else
        }//end if not null parameter
        return -1;
    }//end method compareTo

    /**
     * Components are compared in order and the first mismatch returns false. A null component in
     * the argument throws NullPointerException.
     */
    public boolean equals(Quintuple<TYPEA, TYPEB, TYPEC, TYPED, TYPEE> quintuple) {
        if (quintuple != null) {
            if (quintuple.first.equals(this.first)) {
                if (quintuple.second.equals(this.second)) {
                    if (quintuple.third.equals(this.third)) {
                        if (quintuple.fourth.equals(this.fourth)) {
                            if (quintuple.fifth.equals(this.fifth)) {
                                return true;
                            }//end if fifth
                        }//end fourth
                    }//end third
                }//end second
            }//end first
        }//end if not null parameter
        return false;
    }//end method equals

    
    @Override
    public boolean equals(Object obj) {
        // The cast is unchecked. A Quintuple with other type arguments is still compared component
        // by component.
        if (obj instanceof Quintuple) {
            return this.equals((Quintuple<TYPEA, TYPEB, TYPEC, TYPED, TYPEE>) obj);
        } else {
            return false;
        }//end if instance of own class else
    }//end method equals

    @Override
    public int hashCode() {
        int prime = 11;
        // Weighted sum that may overflow and wrap around. If every component hashes to 1, the
        // result is 11+1+17+31+13+29 = 102.
        return prime + this.first.hashCode() + 17 * this.second.hashCode() + 31 * this.third.hashCode() + 13 * this.fourth.hashCode() + 29 * this.fifth.hashCode();
    }//end method hashCode
}//end class Quintuple
