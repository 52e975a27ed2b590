/*
 * Carries one privacy item as a Parcelable and through setters; the parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.ys.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One privacy item (a permission group) of the protocol dialog. Gson fills it from the server's
 * JSON and from the saved permission file; requiredLevel 1 marks a required item.
 */
public class PrivacyDetail implements Parcelable {
    private String code;
    private String name;
    private String remark;
    private boolean agree;
    private int requiredLevel;

    /**
     * Empty constructor for reflective creation and for filling through the setters.
     */
    public PrivacyDetail() {
    }

    /**
     * Reads in writeToParcel's order: code, name, remark, agree, requiredLevel; reordering either
     * side shifts every later field.
     */
    protected PrivacyDetail(Parcel in) {
        code = in.readString();
        name = in.readString();
        remark = in.readString();
        // agree travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        agree = in.readByte() != 0;
        requiredLevel = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a parcel.
     */
    public static final Creator<PrivacyDetail> CREATOR = new Creator<PrivacyDetail>() {
        @Override
        public PrivacyDetail createFromParcel(Parcel in) {
            return new PrivacyDetail(in);
        }

        @Override
        public PrivacyDetail[] newArray(int size) {
            return new PrivacyDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeByte((byte) (agree ? 1 : 0));
        dest.writeInt(requiredLevel);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    /**
     * There is no setter, so requiredLevel only comes from a parcel or from reflective filling.
     */
    public int getRequiredLevel() {
        return requiredLevel;
    }
}
