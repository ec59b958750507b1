/*
 * Uploads one image File, together with a type string, to "/me/uploadCustomerIdPhoto". setFile
 * takes a parameter named image and keeps the File reference unchanged.
 */
package app.api.request;

import java.io.File;

import com.hjq.http.config.IRequestApi;

public final class UploadCustomerIdPhotoRequest implements IRequestApi {

  private File   file;
  private String type;

  public UploadCustomerIdPhotoRequest setFile(File image) {
    this.file = image;
    return this;
  }

  public UploadCustomerIdPhotoRequest setType(String type) {
    this.type = type;
    return this;
  }

  @Override
  public String getApi() {
    return "/me/uploadCustomerIdPhoto";
  }
}
