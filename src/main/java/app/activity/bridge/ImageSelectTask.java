package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.ImageSelectActivity;

import app.common.base.HostPage;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class ImageSelectTask extends a_2 {
   public ImageSelectTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Slot order is HostPage, e_2.l input, listener, c_2; a mismatched slot throws
      // ClassCastException.
      ImageSelectActivity.launch((HostPage)this.a[0], e_2.l(this.a[1]), (ImageSelectActivity.ImageSelectListener)this.a[2], (c_2)this.a[3]);
      return null;
   }
}
