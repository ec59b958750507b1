package app.api.request;

import java.io.File;

import e.k.d.o.d_2;

/**
 * Holds a single File, and file stays null unless setFile is called.
 */
public final class UploadFileRequest implements d_2 {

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
