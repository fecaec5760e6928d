/*
 * Message posted on RxBus: an int id tells receivers what happened, and data carries an optional
 * payload, which stays null when only the id is given.
 */
package com.solriza.yinzipu.supports.bus;

public class BusEvent {
    public int id;
    public Object data;

    public BusEvent(int id) {
        this.id = id;
    }

    public BusEvent(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    @Override
    public String toString() {
        return "BusEvent{" +
                "id='" + id + '\'' +
                "data='" + data + '}';
    }
}
