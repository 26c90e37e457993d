/*
 * Holds an ordered Vector of WireField items of one kind, each built by the subclass's createItem,
 * and passes reading, writing, sizing, printing and comparison on to those items. readFrom appends
 * one newly created item per call, while writeTo and getSize walk every item in order. getLength
 * reports the length code of a prototype item rather than the header's. The iterator field is
 * shared state: nextItem yields nothing until startIteration has run.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A list of values of a single kind; each value read is created by
 * createItem().
 * 
 */
public abstract class AbstractListValue implements WireField {
    /**
     * Carries the type code; its length code of 0 is not what getLength reports.
     */
    protected BasicWireField header;
    private WireField prototype = null;
    protected Vector items = null;
    protected Enumeration iterator = null;

    public AbstractListValue(byte typeCode) {
        this.header = new BasicWireField(typeCode, (byte) 0);
        items = new Vector();
        // This calls the subclass's createItem before the subclass constructor body has run, so
        // any fields it depends on still hold their defaults here.
        this.prototype = createItem();
    }

    @Override
    public byte getLength() {
        // The prototype can be null because the constructor called createItem before subclass
        // fields were set. For IntegerList the width is still 0 at that point, so
        // createIntegerValue returned null, and this lazy retry builds the prototype once the
        // width is known.
        if (prototype == null) {
            prototype = createItem();
        }
        return prototype.getLength();
    }

    @Override
    public int readFrom(InputStream in) throws IOException, DecodeException {
        int result = 0;
        // Reads exactly one item per call and returns its byte count; a null item reads nothing
        // and returns 0.
        WireField field = createItem();
        if (field != null) {
            result = result + field.readFrom(in);
            items.addElement(field);
        }
        return result;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        Enumeration e = items.elements();
        int result = 0;
        while (e.hasMoreElements()) {
            // Sums each item's own byte count; an empty list writes nothing and returns 0.
            result = result + ((WireField) e.nextElement()).writeTo(out);
        }
        return result;
    }

    @Override
    public void appendTo(StringBuffer sink, int indentLevel) {
        Enumeration e = items.elements();
        int index = 0;
        while (e.hasMoreElements()) {
            sink.append('\n');
            StreamUtil.appendIndent(sink, indentLevel);
            WireField field = (WireField) e.nextElement();
            // Each item goes on its own line as "[0] = ...", "[1] = ...", with nested content
            // indented two more.
            sink.append("[" + index + "] = ");
            field.appendTo(sink, indentLevel + 2);
            index++;
        }
    }

    @Override
    public boolean isEqualTo(WireField other) {
        boolean result = false;
        if (other instanceof AbstractListValue) {
            AbstractListValue typed = (AbstractListValue) other;
            if (items.size() == typed.items.size()) {
                Enumeration e1 = items.elements();
                Enumeration e2 = typed.items.elements();
                result = true;
                while (e1.hasMoreElements() && e2.hasMoreElements()) {
                    WireField one = (WireField) e1.nextElement();
                    WireField two = (WireField) e2.nextElement();
                    // A null item on either side makes the lists unequal, even when both sides are
                    // null at that position.
                    if ((one == null) || (two == null)
                            || (one.isEqualTo(two) == false)) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public byte getType() {
        return this.header.getType();
    }

    /**
     * Add an element to the end of the list
     * 
     * @param item
     *            the item to append
     */
    public void add(WireField item) {
        items.addElement(item);
    }

    @Override
    public int getSize() {
        Enumeration e = items.elements();
        int result = 0;
        while (e.hasMoreElements()) {
            result = result + ((WireField) e.nextElement()).getSize();
        }
        return result;
    }

    public abstract WireField createItem();

    /**
     * Return the number of items
     * 
     * @return the number of items in the list
     */
    public int size() {
        return items.size();
    }

    /**
     * Start iterating over the list
     */
    public void startIteration() {
        // Restarts from the first item.
        iterator = items.elements();
    }

    /**
     * Get the next item in the list
     * 
     * @return the next item, null if there are none
     */
    public WireField nextItem() {
        WireField result = null;
        // Returns null before startIteration and once every item has been returned.
        if ((iterator != null) && iterator.hasMoreElements()) {
            result = (WireField) iterator.nextElement();
        }
        return result;
    }

    @Override
    public void beforeWrite() {
        items.clear();
    }

    @Override
    public void afterRead() {
        Enumeration e = items.elements();
        // Passes the call on to every item so each can finish its own post-read work.
        while (e.hasMoreElements()) {
            ((WireField) e.nextElement()).afterRead();
        }
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        appendTo(buffer, 0);
        return buffer.toString();
    }
}
