/*
 * Holds a repeated field of nested protobuf messages as a list, writing each element under the
 * same field number and parsing one element per readFrom call. The list starts as the shared
 * Collections.EMPTY_LIST and is swapped for a fresh ArrayList the first time get() is called, so
 * add, addAll and remove go through get() while read-only methods read value directly. copyFrom
 * reuses the target's existing element objects, growing or trimming the list to the source's size
 * before copying each element in place.
 */
package com.tencent.mobileqq.pb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class PBRepeatMessageField<T extends MessageMicro<T>>
        extends PBField<List<T>> {
    private final Class<T> helper;
    /**
     * Shared empty list used as a sentinel: get() tests it by identity, and clear() and an empty
     * copyFrom put it back instead of allocating.
     */
    private List<T> value = Collections.EMPTY_LIST;

    public PBRepeatMessageField(Class<T> messageClass) {
        this.helper = messageClass;
    }

    public void add(T message) {

        get().add(message);
    }

    public void addAll(Collection<T> collection) {

        get().addAll(collection);
    }

    public void clear(Object object) {
        this.value = Collections.EMPTY_LIST;
    }

    public int computeSize(int fieldNumber) {
        return computeSizeDirectly(fieldNumber, this.value);
    }

    /**
     * Sums each element's encoded size with its fieldNumber tag; an empty list gives 0.
     */
    protected int computeSizeDirectly(int fieldNumber, List<T> list) {
        int count = 0;
        for (MessageMicro message : list) {
            count += message.computeSizeDirectly(fieldNumber, message);
        }
        return count;
    }

    protected void copyFrom(PBField<List<T>> field) {
        PBRepeatMessageField other = (PBRepeatMessageField) field;
        if (other.isEmpty()) {
            this.value = Collections.EMPTY_LIST;
        } else {
            List<T> list = get();
            // New slots are instances of the source's first element's runtime class, not helper.
            // Example: source size 3, target size 1 gives diff 2, so two new instances are
            // appended; source 1, target 3 removes indexes 1 to 2.
            Class clazz = other.get(0).getClass();
            int diff = other.value.size() - list.size();
            int k;
            if (diff > 0) {
                k = 0;
                while (k < diff) {
                    try {
                        T t = (T) clazz.newInstance();
                        list.add((T) t);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    k++;
                }
            } else if (diff < 0) {
                list.subList(other.value.size(), list.size()).clear();
            }
            // After resizing, each target element copies the source element at the same index.
            for (int t = 0; t < list.size(); t++) {
                list.get(t).copyFrom((T) other.value.get(t));
            }
        }
    }

    public T get(int index) {
        return (T) this.value.get(index);
    }

    /**
     * Swaps the sentinel for a mutable ArrayList, so calling it on an empty field changes which
     * list value holds but not its contents.
     */
    public List<T> get() {
        if (this.value ==Collections.EMPTY_LIST) {
            this.value = new ArrayList();
        }
        return this.value;
    }

    public boolean has() {
        return !isEmpty();
    }

    public boolean isEmpty() {
        return this.value.isEmpty();
    }

    public void readFrom(CodedInputStreamMicro input)
            throws IOException {
        try {
            // Each call parses one occurrence into a fresh helper instance and appends it, so
            // repeated occurrences in the stream accumulate in order.
            MessageMicro messageMicro = helper.newInstance();
            input.readMessage((T) messageMicro);
            add((T) messageMicro);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    protected List<T> readFromDirectly(CodedInputStreamMicro input)
            throws IOException {
        throw new RuntimeException("PBRepeatField not support readFromDirectly method.");
    }

    public void remove(int index) {

        get().remove(index);
    }

    public void set(int index, T message) {

        // Writes to value without going through get(), so index must already be within size.
        this.value.set(index, message);
    }

    public void set(List<T> list) {
        // Keeps the caller's list itself, so later changes to that list show up in this field.
        this.value = list;
    }

    public int size() {
        return this.value.size();
    }

    public void writeTo(CodedOutputStreamMicro output, int fieldNumber)
            throws IOException {
        writeToDirectly(output, fieldNumber, this.value);
    }

    protected void writeToDirectly(CodedOutputStreamMicro output, int fieldNumber, List<T> list)
            throws IOException {
        // Elements are written one after another in list order, each with its own fieldNumber tag.
        for (MessageMicro message : list) {
            message.writeToDirectly(output, fieldNumber, message);
        }
    }
}
