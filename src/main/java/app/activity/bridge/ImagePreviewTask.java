package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;

import java.util.List;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class ImagePreviewTask extends a_2 {
   public ImagePreviewTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Slots of a: context, list, e_2.l input, then c_2; a misordered slot fails its cast.
      ImagePreviewActivity.launch((Context)this.a[0], (List)this.a[1], e_2.l(this.a[2]), (c_2)this.a[3]);
      return null;
   }
}
