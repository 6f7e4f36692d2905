package com.demo.respiratoryhealthstudy.model.question;

import java.util.Objects;

/**
 * One item of a mixed list: its id, its data and its view type. Items with the same id and type
 * are equal.
 */
public class RecycleViewItemData {
    private final String id;
    private final Object data;
    private final int type;

    public RecycleViewItemData(String id, Object data, int type) {
        this.id = id;
        this.data = data;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public Object getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RecycleViewItemData)) {
            return false;
        }
        RecycleViewItemData other = (RecycleViewItemData) o;
        return type == other.type && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }
}
