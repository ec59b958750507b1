package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.ImageSelectActivity;

import app.common.base.HostPage;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class ImageSelectCropTask extends a_2 {
   public ImageSelectCropTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Same slot order as ImageSelectTask but opens the crop flow; a[0] must be a HostPage, not a
      // Context.
      ImageSelectActivity.launchCrop((HostPage)this.a[0], e_2.l(this.a[1]), (ImageSelectActivity.ImageSelectListener)this.a[2], (c_2)this.a[3]);
      return null;
   }
}
