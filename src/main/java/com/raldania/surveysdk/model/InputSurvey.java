/*
 * Holds the settings for one survey run (strings, nullable integers, flags and a list of SurveyAtt
 * entries) and lets them pass between Android components as a Parcelable. An instance is made
 * either by InputSurveyBuilder, whose build() copies every builder field into a new object, or by
 * CREATOR, which rebuilds one from a Parcel filled by writeToParcel. The Parcel constructor and
 * writeToParcel must handle the fields in exactly the same order, with the same null markers,
 * because a Parcel carries no field names. After creation, every field can still be changed
 * through the public setters.
 */
package com.raldania.surveysdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * There is no no-argument constructor, so an instance comes from InputSurveyBuilder.build() or
 * from a Parcel.
 */
public class InputSurvey implements Parcelable {
    private String messageError;
    private String appName;
    private Integer colorSurvey;
    private Integer layoutProgressBar;
    private Integer idProgressBar;
    private String urlImage;
    private String urlImgThank;
    private String baseUrl;
    private String isdnSurvey;
    private String surveyName;
    private String channelSurvey;
    private String surveyTypeOrBusinessId;
    /**
     * Travels through a Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean typePopup;
    /**
     * Written to the Parcel as a plain int, so unlike the Integer fields it has no null case and
     * is 0 when never set.
     */
    private int fromActivityTransparent;
    /**
     * Starts as an empty list, but both constructors replace it. The builder path copies the
     * builder's list, which is null if setSurveyAtts was never called, and the Parcel path takes
     * whatever createTypedArrayList returns.
     */
    private ArrayList<SurveyAtt> mSurveyAtts = new ArrayList<>();
    private Integer typeSurvey;

    /**
     * Reads fields in the order writeToParcel writes them, which differs from the declaration
     * order: fromActivityTransparent comes right after idProgressBar. Adding, removing or
     * reordering a read here without the matching write shifts every later field and corrupts the
     * result.
     */
    public InputSurvey(Parcel in) {
        messageError = in.readString();
        appName = in.readString();
        // Each nullable Integer is preceded by a flag byte: 0 means null and no int follows, while
        // any other value means an int follows. For example, a null colorSurvey is stored as a
        // single 0 byte, and colorSurvey 5 as byte 1 followed by int 5.
        if (in.readByte() == 0) {
            colorSurvey = null;
        } else {
            colorSurvey = in.readInt();
        }
        if (in.readByte() == 0) {
            layoutProgressBar = null;
        } else {
            layoutProgressBar = in.readInt();
        }
        if (in.readByte() == 0) {
            idProgressBar = null;
        } else {
            idProgressBar = in.readInt();
        }
        fromActivityTransparent = in.readInt();
        urlImage = in.readString();
        urlImgThank = in.readString();
        baseUrl = in.readString();
        isdnSurvey = in.readString();
        surveyName = in.readString();
        channelSurvey = in.readString();
        surveyTypeOrBusinessId = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        typePopup = in.readByte() != 0;
        // Rebuilds each element with SurveyAtt.CREATOR; a list written as null comes back as null
        // rather than empty.
        mSurveyAtts = in.createTypedArrayList(SurveyAtt.CREATOR);
        if (in.readByte() == 0) {
            typeSurvey = null;
        } else {
            typeSurvey = in.readInt();
        }
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class, so its
     * name and modifiers must stay as they are.
     */
    public static final Creator<InputSurvey> CREATOR = new Creator<InputSurvey>() {
        @Override
        public InputSurvey createFromParcel(Parcel in) {
            return new InputSurvey(in);
        }

        @Override
        public InputSurvey[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new InputSurvey[size];
        }
    };

    public String getMessageError() {
        return messageError;
    }

    public String getAppName() {
        return appName;
    }

    public Integer getColorSurvey() {
        return colorSurvey;
    }

    public Integer getLayoutProgressBar() {
        return layoutProgressBar;
    }

    public Integer getIdProgressBar() {
        return idProgressBar;
    }

    public int getFromActivityTransparent() {
        return fromActivityTransparent;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlImgThank() {
        return urlImgThank;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getIsdnSurvey() {
        return isdnSurvey;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public String getChannelSurvey() {
        return channelSurvey;
    }

    public String getSurveyTypeOrBusinessId() {
        return surveyTypeOrBusinessId;
    }

    public boolean isTypePopup() {
        return typePopup;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this object;
     * the value may be null, as noted at the field.
     */
    public ArrayList<SurveyAtt> getSurveyAtts() {
        return mSurveyAtts;
    }

    public Integer getTypeSurvey() {
        return typeSurvey;
    }

    public void setMessageError(String messageError) {
        this.messageError = messageError;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setColorSurvey(Integer colorSurvey) {
        this.colorSurvey = colorSurvey;
    }

    public void setLayoutProgressBar(Integer layoutProgressBar) {
        this.layoutProgressBar = layoutProgressBar;
    }

    public void setIdProgressBar(Integer idProgressBar) {
        this.idProgressBar = idProgressBar;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setUrlImgThank(String urlImgThank) {
        this.urlImgThank = urlImgThank;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setIsdnSurvey(String isdnSurvey) {
        this.isdnSurvey = isdnSurvey;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public void setChannelSurvey(String channelSurvey) {
        this.channelSurvey = channelSurvey;
    }

    public void setSurveyTypeOrBusinessId(String surveyTypeOrBusinessId) {
        this.surveyTypeOrBusinessId = surveyTypeOrBusinessId;
    }

    public void setTypePopup(boolean typePopup) {
        this.typePopup = typePopup;
    }

    public void setFromActivityTransparent(int fromActivityTransparent) {
        this.fromActivityTransparent = fromActivityTransparent;
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setSurveyAtts(ArrayList<SurveyAtt> surveyAtts) {
        this.mSurveyAtts = surveyAtts;
    }

    public void setTypeSurvey(Integer typeSurvey) {
        this.typeSurvey = typeSurvey;
    }

    @Override
    public String toString() {
        // Covers every field except fromActivityTransparent. List elements print through
        // SurveyAtt's toString, which that class does not override, so each shows as a class name
        // and hash.
        return "InputSurvey{" +
                "messageError='" + messageError + '\'' +
                ", appName='" + appName + '\'' +
                ", colorSurvey=" + colorSurvey +
                ", layoutProgressBar=" + layoutProgressBar +
                ", idProgressBar=" + idProgressBar +
                ", urlImage='" + urlImage + '\'' +
                ", urlImgThank='" + urlImgThank + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", isdnSurvey='" + isdnSurvey + '\'' +
                ", surveyName='" + surveyName + '\'' +
                ", channelSurvey='" + channelSurvey + '\'' +
                ", surveyTypeOrBusinessId='" + surveyTypeOrBusinessId + '\'' +
                ", typePopup=" + typePopup +
                ", mSurveyAtts=" + mSurveyAtts +
                ", typeSurvey=" + typeSurvey +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies the builder's fields one by one, so builder setter calls after build() do not affect
     * this instance. The exception is the SurveyAtts list, whose reference is shared rather than
     * copied.
     */
    private InputSurvey(InputSurveyBuilder builder) {
        this.messageError = builder.messageError;
        this.appName = builder.appName;
        this.colorSurvey = builder.colorSurvey;
        this.layoutProgressBar = builder.layoutProgressBar;
        this.idProgressBar = builder.idProgressBar;
        this.urlImage = builder.urlImage;
        this.urlImgThank = builder.urlImgThank;
        this.baseUrl = builder.baseUrl;
        this.isdnSurvey = builder.isdnSurvey;
        this.surveyName = builder.surveyName;
        this.channelSurvey = builder.channelSurvey;
        this.surveyTypeOrBusinessId = builder.surveyTypeOrBusinessId;
        this.typePopup = builder.typePopup;
        this.mSurveyAtts = builder.mSurveyAtts;
        this.typeSurvey = builder.typeSurvey;
        this.fromActivityTransparent = builder.fromActivityTransparent;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them; the flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageError);
        dest.writeString(appName);
        // A null Integer is written as byte 0 alone and a present one as byte 1 followed by its
        // int, so the reader knows whether an int follows.
        if (colorSurvey == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(colorSurvey);
        }
        if (layoutProgressBar == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(layoutProgressBar);
        }
        if (idProgressBar == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idProgressBar);
        }
        dest.writeInt(fromActivityTransparent);
        dest.writeString(urlImage);
        dest.writeString(urlImgThank);
        dest.writeString(baseUrl);
        dest.writeString(isdnSurvey);
        dest.writeString(surveyName);
        dest.writeString(channelSurvey);
        dest.writeString(surveyTypeOrBusinessId);
        dest.writeByte((byte) (typePopup ? 1 : 0));
        // Writes the list size and then each element through SurveyAtt.writeToParcel.
        dest.writeTypedList(mSurveyAtts);
        if (typeSurvey == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(typeSurvey);
        }
    }

    /**
     * Collects values through chained setters, each returning this builder, and produces an
     * InputSurvey with build(). Setters can be called in any order, and fields left unset stay
     * null, false or 0 in the result. Unlike the field in InputSurvey, mSurveyAtts here starts as
     * null.
     */
    public static class InputSurveyBuilder {
        private String messageError;
        private String appName;
        private Integer colorSurvey;
        private Integer layoutProgressBar;
        private Integer idProgressBar;
        private String urlImage;
        private String urlImgThank;
        private String baseUrl;
        private String isdnSurvey;
        private String surveyName;
        private String channelSurvey;
        private String surveyTypeOrBusinessId;
        private boolean typePopup;
        private int fromActivityTransparent;
        private ArrayList<SurveyAtt> mSurveyAtts;
        private Integer typeSurvey;

        /*
         * Constructors
         * */
        public InputSurveyBuilder() {

        }

        public InputSurveyBuilder setMessageError(String messageError) {
            this.messageError = messageError;
            return this;
        }

        public InputSurveyBuilder setUrlImgThank(String urlImgThank) {
            this.urlImgThank = urlImgThank;
            return this;
        }

        public InputSurveyBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public InputSurveyBuilder setUrlImage(String urlImage) {
            this.urlImage = urlImage;
            return this;
        }

        public InputSurveyBuilder setLayoutProgressBar(Integer layoutProgressBar) {
            this.layoutProgressBar = layoutProgressBar;
            return this;
        }

        public InputSurveyBuilder setIdProgressBar(Integer idProgressBar) {
            this.idProgressBar = idProgressBar;
            return this;
        }

        public InputSurveyBuilder setIsdnSurvey(String isdnSurvey) {
            this.isdnSurvey = isdnSurvey;
            return this;
        }

        public InputSurveyBuilder setColorSurvey(Integer colorSurvey) {
            this.colorSurvey = colorSurvey;
            return this;
        }

        public InputSurveyBuilder setSurveyName(String surveyName) {
            this.surveyName = surveyName;
            return this;
        }

        public InputSurveyBuilder setChannelSurvey(String channelSurvey) {
            this.channelSurvey = channelSurvey;
            return this;
        }

        public InputSurveyBuilder setSurveyTypeOrBusinessId(String surveyTypeOrBusinessId) {
            this.surveyTypeOrBusinessId = surveyTypeOrBusinessId;
            return this;
        }

        public InputSurveyBuilder setFromActivityTransparent(int fromActivityTransparent) {
            this.fromActivityTransparent = fromActivityTransparent;
            return this;
        }

        /**
         * Keeps the reference, so every InputSurvey built afterwards holds this same list object.
         */
        public InputSurveyBuilder setSurveyAtts(ArrayList<SurveyAtt> surveyAtts) {
            this.mSurveyAtts = surveyAtts;
            return this;
        }

        public InputSurveyBuilder setTypePopup(boolean isTypePopup) {
            this.typePopup = isTypePopup;
            return this;
        }

        public InputSurveyBuilder setTypeSurvey(Integer typeSurvey) {
            this.typeSurvey = typeSurvey;
            return this;
        }

        public InputSurveyBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Creates a new InputSurvey on every call, so one builder can produce several instances
         * with equal field values.
         */
        public InputSurvey build() {
            return new InputSurvey(this);
        }
    }
}
