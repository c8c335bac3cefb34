package com.zenvafen.lib.data;

/**
 * Result of a face check for a web page (Gson): where it was taken and the photo's path.
 */
public class FaceResult {

    private String address;
    private String latitude;
    private String longitude;
    private String faceUrl;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
