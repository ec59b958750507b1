/*
 * Handles taps on a ship row's child views by dialing that ship's mobile number, with the call
 * wrapped in two around-advice checks. onItemChildClick builds a join point from the static part
 * made in the static initializer, packs its arguments into a closure, and passes it to the
 * permission aspect with the CALL_PHONE annotation. checkFastClickAspect then applies the
 * single-click filter, and only a click it accepts reaches callPhone. The static join-point part
 * and the two cached annotations are shared by every instance of the listener.
 */
package app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.aop.SingleClick;
import app.data.bean.ShipBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.aop.SingleClickAspect;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ChildClickListener implements OnItemChildClickListener {
   /**
    * Built once by initPointcuts and reused on every click to create a fresh join point for
    * onItemChildClick.
    */
   private static JoinPoint.StaticPart joinPoint = null;
   /**
    * Filled on first use by reflection; a null value fails the instanceof check, so the lookup
    * simply runs again.
    */
   private static Annotation cachedClickAnnotation;
   private static Annotation cachedPermissionAnnotation;
   /**
    * Fragment whose startActivity launches the dialer intent.
    */
   public final ShipSellFragment fragment;

   static {
      initPointcuts();
   }

   public ChildClickListener(final ShipSellFragment fragment) {
      this.fragment = fragment;
   }

   private static void initPointcuts() {
      Factory factory;
      // The signature strings name onItemChildClick, its parameters adapter, view and position,
      // and a void return, in the order the join point's arguments are packed.
      joinPoint = (factory = new Factory("ShipSellFragment.java", ChildClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "e.o.a.h.d.b1$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 87);
   }

   /**
    * Acts only when the tapped view is iv_phone and the row's mobile is not empty, then starts an
    * ACTION_CALL intent for "tel:" plus the number; a SecurityException, such as a missing call
    * permission, is printed and swallowed so the tap does not crash.
    */
   private static final void callPhone(ChildClickListener listener, BaseQuickAdapter<?, ?> adapter, View view, int position, JoinPoint point) {
      ShipBean bean = (ShipBean)adapter.getItem(position);
      if (view.getId() == R.id.iv_phone && dev.utils.common.StringUtils.isNotEmpty(bean.mobile)) {
         try {
            Intent intent;
            (intent = new Intent("android.intent.action.CALL")).setData(Uri.parse("tel:" + bean.mobile));
            listener.fragment.startActivity(intent);
         } catch (SecurityException e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Builds a tag of the form "Class.method(arg, arg, arg)" from the join point, e.g.
    * "...ChildClickListener.onItemChildClick(<adapter>, <view>, 3)" for row 3. A click is dropped
    * only when it comes within singleClick.value() ms of the last accepted click and has the same
    * tag.
    */
   private static final void checkFastClick(ChildClickListener listener, BaseQuickAdapter<?, ?> adapter, View view, int position, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint, SingleClick singleClick) {
      Signature signature = (org.aspectj.lang.reflect.MethodSignature)proceedingPoint.getSignature();
      String className = signature.getDeclaringType().getName();
      String methodName = signature.getName();
      StringBuilder builder;
      (builder = new StringBuilder(className + "." + methodName)).append("(");
      Object[] args = proceedingPoint.getArgs();

      for(int i = 0; i < args.length; ++i) {
         Object arg = args[i];
         // The first argument goes in without a leading separator, so the tag has no stray ", ".
         if (i == 0) {
            builder.append(arg);
         } else {
            builder.append(", ");
            builder.append(arg);
         }
      }

      String tag = builder.append(")").toString();
      long currentTimeMillis = System.currentTimeMillis();
      // Both conditions must hold: a tap on another row yields a different tag and passes even
      // inside the interval. For example, with value() 500 and the same tag accepted 300 ms
      // earlier, the click is logged and ignored; at 600 ms it proceeds.
      if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value()
            && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect))) {
         Timber.tag("SingleClick");
         Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
      } else {
         // Time and tag are updated only on accepted clicks, so a run of rapid taps is measured
         // from the last accepted one, not the last attempt.
         SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect, currentTimeMillis);
         SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect, tag);
         callPhone(listener, adapter, view, position, proceedingPoint);
      }
   }

   /**
    * Requires point to be a ProceedingJoinPoint; otherwise the cast fails and the exception is
    * rethrown. The SingleClick annotation is read from onItemChildClick once and then cached.
    */
   public static final void checkFastClickAspect(ChildClickListener listener, BaseQuickAdapter<?, ?> adapter, View view, int position, JoinPoint point) {
      try {
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint)point;
         Annotation annotation = cachedClickAnnotation;
         if (!(annotation instanceof SingleClick)) {
            annotation = ChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(SingleClick.class);
            cachedClickAnnotation = annotation;
         }

         checkFastClick(listener, adapter, view, position, point, aspect, proceedingPoint, (SingleClick)annotation);
      } catch (Throwable thrown) {
         // Lets checked exceptions such as NoSuchMethodException escape unwrapped without a throws
         // clause.
         throw rethrow$(thrown);
      }
   }

   @Override
   @PermissionCheck({"android.permission.CALL_PHONE"})
   @SingleClick
   public void onItemChildClick(@NotNull @androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @NotNull @androidx.annotation.NonNull View view, int position) {
      try {
         JoinPoint point = Factory.makeJP(joinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
         PermissionsAspect aspect = PermissionsAspect.aspectOf();
         // Closure state layout, read by index: listener, adapter, view, boxed position, join
         // point.
         Object[] state = new Object[]{this, adapter, view, Conversions.intObject(position), point};
         ProceedingJoinPoint proceedingPoint = (new ChildClickListenerInvoker(state)).linkClosureAndJoinPoint(69648);
         Annotation annotation = cachedPermissionAnnotation;
         if (!(annotation instanceof PermissionCheck)) {
            annotation = ChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(PermissionCheck.class);
            cachedPermissionAnnotation = annotation;
         }

         // As around advice, the permission aspect decides whether the wrapped call proceeds.
         aspect.aroundJoinPoint(proceedingPoint, (PermissionCheck)annotation);
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * The cast to the type parameter is unchecked, so any Throwable passes out; the return type
    * lets callers write "throw rethrow$(x)".
    */
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
