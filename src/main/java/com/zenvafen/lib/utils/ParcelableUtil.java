/*
 * Writes a collection of Parcelables to a Parcel as a size header followed by a typed list, and
 * reads it back in the same order.
 */
package com.zenvafen.lib.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ParcelableUtil {

    public static <T extends Parcelable> void parcelCollection(Parcel out, Collection<T> collection) {
        if (collection != null) {
            out.writeInt(collection.size());
            out.writeTypedList(new ArrayList<T>(collection));
        } else {
            // -1 marks a null collection; reading it back yields an empty list, not null, so the
            // two cases cannot be told apart afterwards.
            out.writeInt(-1);
        }
    }

    @NonNull
    public static <T extends Parcelable> Collection<T> unParcelCollection(Parcel in, Parcelable.Creator<T> creator) {
        Collection<T> collection;
        int size = in.readInt();
        if (size >= 0) {
            collection = new ArrayList<>(size);
            in.readTypedList((List<T>) collection, creator);
        } else {
            collection = new ArrayList<>();
        }
        return collection;
    }

}
