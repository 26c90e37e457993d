/*
 * Carries a media stream's audio bitrate, audio codec, mixing format and URL as strings, and lets
 * Android pass it between components as a Parcelable. The Parcel constructor and writeToParcel
 * must read and write the four strings in the same order. If that order changes in only one of
 * them, values land in the wrong fields. CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.elvaria.android.model.media;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaStream implements Parcelable {
   private String audioBitrate;
   private String audioCodec;
   private String mixingFormat;
   private String url;

   /**
    * Leaves every field null until the setters fill it.
    */
   public MediaStream() {
   }

   public MediaStream(Parcel in) {
      this.audioBitrate = in.readString();
      this.audioCodec = in.readString();
      this.mixingFormat = in.readString();
      this.url = in.readString();
   }

   @Override
   public int describeContents() {
      // Returns 0 because no file descriptors are written into the parcel.
      return 0;
   }

   /**
    * Android looks up this static field by name to unparcel the class, so it must stay public,
    * static and named CREATOR.
    */
   public final static Parcelable.Creator<MediaStream> CREATOR = new Parcelable.Creator<MediaStream>() {
      @Override
      public MediaStream createFromParcel(Parcel in) {
         return new MediaStream(in);
      }

      @Override
      public MediaStream[] newArray(int size) {
         return new MediaStream[size];
      }
   };

   public String getAudioBitrate() {
      return audioBitrate;
   }

   public String getAudioCodec() {
      return audioCodec;
   }

   public String getMixingFormat() {
      return mixingFormat;
   }

   public String getUrl() {
      return url;
   }

   public void setAudioBitrate(String audioBitrate) {
      this.audioBitrate = audioBitrate;
   }

   public void setAudioCodec(String audioCodec) {
      this.audioCodec = audioCodec;
   }

   public void setMixingFormat(String mixingFormat) {
      this.mixingFormat = mixingFormat;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      out.writeString(this.audioBitrate);
      out.writeString(this.audioCodec);
      out.writeString(this.mixingFormat);
      out.writeString(this.url);
   }
}
