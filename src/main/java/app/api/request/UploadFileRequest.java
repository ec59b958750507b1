/*
 * Carries one File to "/upload/uploadFromApp"; setFile stores it as given and returns this for
 * chaining.
 */
package app.api.request;

import java.io.File;

import com.hjq.http.config.IRequestApi;

public final class UploadFileRequest implements IRequestApi {

  private File file;

  public UploadFileRequest setFile(File file) {
    this.file = file;
    return this;
  }

  @Override
  public String getApi() {
    return "/upload/uploadFromApp";
  }
}
