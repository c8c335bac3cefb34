/*
 * Models a night-duty response: an integer results value and a list of Rows, each with operation
 * and duty dates, an id, a status, and nested OperUser and DutyUser objects. Rows, OperUser and
 * DutyUser implement Android's Parcelable, so a row and both of its users can be passed through a
 * Parcel. Each class writes its fields in writeToParcel and reads them back in the Parcel
 * constructor that its CREATOR calls, and the two sequences must keep the same order and types.
 */
package com.privoto.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetDutyNightRoot  extends Response{

    private int results;
    private List<Rows> rows;

    public int getResults() {
        return results;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public static class Rows implements Parcelable{
        private long operDate;
        private int id;
        private OperUser operUser;
        private long dutyDate;
        private DutyUser dutyUser;
        private int status;


        public long getOperDate() {
            return operDate;
        }


        /**
         * Widens the int field to long on read, while the Parcel still stores it as an int.
         */
        public long getId() {
            return id;
        }

        public OperUser getOperUser() {
            return operUser;
        }


        public int getStatus() {
            return status;
        }


        public long getDutyDate() {
            return dutyDate;
        }







        public DutyUser getDutyUser() {
            return dutyUser;
        }


        @Override
        public int describeContents() {
            // Returns 0 because none of these fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // The write order is operDate, id, operUser, status, dutyDate, dutyUser, which differs
            // from the field declaration order; the Parcel constructor must read in exactly this
            // sequence or every later field gets the wrong bytes.
            dest.writeLong(this.operDate);
            dest.writeInt(this.id);
            // The nested user writes its own part of the stream, and a null user is stored as a
            // null marker that reads back as null.
            dest.writeParcelable(this.operUser, flags);
            dest.writeInt(this.status);
            dest.writeLong(this.dutyDate);
            dest.writeParcelable(this.dutyUser, flags);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this one
         * keeps plain construction available.
         */
        public Rows() {
        }

        protected Rows(Parcel in) {
            this.operDate = in.readLong();
            this.id = in.readInt();
            // Passes OperUser's class loader so the Parcel can find that nested class when it
            // reads the object back.
            this.operUser = in.readParcelable(OperUser.class.getClassLoader());
            this.status = in.readInt();
            this.dutyDate = in.readLong();
            this.dutyUser = in.readParcelable(DutyUser.class.getClassLoader());
        }

        /**
         * Android finds this public static field named CREATOR to rebuild Rows from a Parcel, so
         * renaming it breaks reading.
         */
        public static final Parcelable.Creator<Rows> CREATOR = new Parcelable.Creator<Rows>() {
            @Override
            public Rows createFromParcel(Parcel source) {
                return new Rows(source);
            }

            @Override
            public Rows[] newArray(int size) {
                return new Rows[size];
            }
        };
    }


    public static class OperUser implements Parcelable{
        private String realName;

        public String getRealName() {
            return realName;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // Writes realName, the only field, so the matching constructor reads back exactly one
            // string.
            dest.writeString(this.realName);
        }

        public OperUser() {
        }

        protected OperUser(Parcel in) {

            this.realName = in.readString();
        }

        public static final Parcelable.Creator<OperUser> CREATOR = new Parcelable.Creator<OperUser>() {
            @Override
            public OperUser createFromParcel(Parcel source) {
                return new OperUser(source);
            }

            @Override
            public OperUser[] newArray(int size) {
                return new OperUser[size];
            }
        };
    }


    public static class DutyUser  implements Parcelable{
        private String userId;

        private String realName;


        public String getUserId() {
            return userId;
        }


        public String getRealName() {
            return realName;
        }



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // userId goes first, then realName. Both are strings, so swapping the read order would
            // not fail; it would only exchange the two values.
            dest.writeString(this.userId);

            dest.writeString(this.realName);
        }

        public DutyUser() {
        }

        protected DutyUser(Parcel in) {
            this.userId = in.readString();

            this.realName = in.readString();
        }

        public static final Creator<DutyUser> CREATOR = new Creator<DutyUser>() {
            @Override
            public DutyUser createFromParcel(Parcel source) {
                return new DutyUser(source);
            }

            @Override
            public DutyUser[] newArray(int size) {
                return new DutyUser[size];
            }
        };
    }
}
