/*
 * Holds two mutable int values that both start at zero and can be read or written directly or
 * through getters and setters.
 */
package app.model;

public class IntPair {

    public int first = 0;
    public int second = 0;

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }
}
