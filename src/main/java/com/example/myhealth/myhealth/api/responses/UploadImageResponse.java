/*
 * Receives the JSON reply to an image upload, which holds only the resulting url.
 */
package com.example.myhealth.myhealth.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadImageResponse {
  @SerializedName("url")
  @Expose
  public String url;
}
