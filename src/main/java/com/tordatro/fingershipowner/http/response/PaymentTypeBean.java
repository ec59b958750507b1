/*
 * Carries one account record as eight Strings and three primitive ints and makes it Parcelable.
 * Strings and ints are interleaved in the parcel (seven strings, two ints, one string, one int),
 * so readers must match the writer in both order and type. The Parcel constructor used by CREATOR
 * and readFromParcel repeat the same sequence.
 */
package com.tordatro.fingershipowner.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentTypeBean implements Parcelable {

    public String accountname;
    public String bank;
    public String bankaccount;
    public String create_time;
    public String driverid;
    public String id;
    public String identity_card_num;
    /**
     * The three int fields are written with writeInt and read with readInt, so unlike boxed fields
     * they can never come back as null.
     */
    public int is_default_account;
    public int transfer_type;
    public String payee_account;
    public int account_type;

    /**
     * All strings start null and all ints start at 0, which looks the same as an explicit 0.
     */
    public PaymentTypeBean() {
    }

    /**
     * Overwrites all eleven fields by position; reading a string slot with readInt, or the
     * reverse, would misread everything after it.
     */
    public void readFromParcel(Parcel source) {
        accountname = source.readString();
        bank = source.readString();
        bankaccount = source.readString();
        create_time = source.readString();
        driverid = source.readString();
        id = source.readString();
        identity_card_num = source.readString();
        is_default_account = source.readInt();
        transfer_type = source.readInt();
        // This string sits between the int fields; moving it in one list and not the others would
        // misalign both types.
        payee_account = source.readString();
        account_type = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is the contract both readers follow: seven strings, is_default_account,
     * transfer_type, payee_account, account_type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountname);
        dest.writeString(this.bank);
        dest.writeString(this.bankaccount);
        dest.writeString(this.create_time);
        dest.writeString(this.driverid);
        dest.writeString(this.id);
        dest.writeString(this.identity_card_num);
        dest.writeInt(this.is_default_account);
        dest.writeInt(this.transfer_type);
        dest.writeString(this.payee_account);
        dest.writeInt(this.account_type);
    }

    /**
     * Same reads as readFromParcel, used by CREATOR when rebuilding the object.
     */
    public PaymentTypeBean(Parcel in) {
        this.accountname = in.readString();
        this.bank = in.readString();
        this.bankaccount = in.readString();
        this.create_time = in.readString();
        this.driverid = in.readString();
        this.id = in.readString();
        this.identity_card_num = in.readString();
        this.is_default_account = in.readInt();
        this.transfer_type = in.readInt();
        this.payee_account = in.readString();
        this.account_type = in.readInt();
    }

    /**
     * Android finds this static field by name when unparceling; newArray returns a null-filled
     * array.
     */
    public static final Creator<PaymentTypeBean> CREATOR = new Creator<PaymentTypeBean>() {
        @Override
        public PaymentTypeBean createFromParcel(Parcel source) {
            return new PaymentTypeBean(source);
        }

        @Override
        public PaymentTypeBean[] newArray(int size) {
            return new PaymentTypeBean[size];
        }
    };
}
