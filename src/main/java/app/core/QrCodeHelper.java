package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;

public final class QrCodeHelper implements k5.g_2, x8.c_2 {
   public static volatile boolean debugEnabled;
   public static boolean[] featureFlags = new boolean[3];

   /**
    * An axis is handled only when the widget's dimension behaviour on it is MATCH_PARENT and the
    * container's is not WRAP_CONTENT. Both resolutions start at UNKNOWN (-1) and become 2 (DIRECT)
    * only on a handled axis, so a skipped axis keeps -1.
    */
   public static void solveWidgetBounds(ConstraintWidgetContainer container, LinearSystem solver, ConstraintWidget widget) {
      widget.mHorizontalResolution = ConstraintWidget.UNKNOWN;
      widget.mVerticalResolution = ConstraintWidget.UNKNOWN;
      if (container.mListDimensionBehaviors[ConstraintWidget.HORIZONTAL] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
            && widget.mListDimensionBehaviors[ConstraintWidget.HORIZONTAL] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
         int left = widget.mLeft.mMargin;
         // Right edge is measured from the container's far side. For example, a container width of
         // 300 and a right margin of 20 give 280, and with left 10 the width is 270.
         int right = container.getWidth() - widget.mRight.mMargin;
         // createObjectVariable gives the anchor its solver variable, kept on the anchor, and
         // returns it.
         ConstraintAnchor startAnchor = widget.mLeft;
         SolverVariable startVariable = solver.createObjectVariable(startAnchor);
         ConstraintAnchor endAnchor = widget.mRight;
         SolverVariable endVariable = solver.createObjectVariable(endAnchor);
         solver.addEquality(startVariable, left);
         solver.addEquality(endVariable, right);
         widget.mHorizontalResolution = 2;
         // Sets x to left and the width to right - left, never below the minimum width, even when
         // the margins leave less room.
         widget.setHorizontalDimension(left, right);
      }

      if (container.mListDimensionBehaviors[ConstraintWidget.VERTICAL] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
            && widget.mListDimensionBehaviors[ConstraintWidget.VERTICAL] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
         int top = widget.mTop.mMargin;
         int bottom = container.getHeight() - widget.mBottom.mMargin;
         ConstraintAnchor topAnchor = widget.mTop;
         SolverVariable topVariable = solver.createObjectVariable(topAnchor);
         ConstraintAnchor bottomAnchor = widget.mBottom;
         SolverVariable bottomVariable = solver.createObjectVariable(bottomAnchor);
         solver.addEquality(topVariable, top);
         solver.addEquality(bottomVariable, bottom);
         // The baseline anchor is only fixed when the baseline distance is positive or the widget
         // is GONE. It sits that distance below the top.
         if (widget.getBaselineDistance() > 0 || widget.getVisibility() == ConstraintWidget.GONE) {
            ConstraintAnchor baselineAnchor = widget.mBaseline;
            SolverVariable baselineVariable = solver.createObjectVariable(baselineAnchor);
            solver.addEquality(baselineVariable, widget.getBaselineDistance() + top);
         }

         widget.mVerticalResolution = 2;
         // Sets y to top and the height to bottom - top, never below the minimum height.
         widget.setVerticalDimension(top, bottom);
      }
   }

   /**
    * True only when every bit of flag is set. Flags 6 with flag 2 is true, but with flag 3 it is
    * false. A zero flag is always true.
    */
   public static final boolean hasFlag(int flags, int flag) {
      return (flags & flag) == flag;
   }

   /**
    * Priority 3 is Log.DEBUG. Nothing is formatted unless debugEnabled is set.
    */
   public static void logDebug(String message, Object... args) {
      if (debugEnabled) {
         logPrint(3, message, null, args);
      }
   }

   /**
    * Any failure prints the stack trace and yields an empty string, so callers get no exception.
    */
   public static String safeConvert(String encrypted) {
      try {
         return RsaDecryptor.decryptHex(encrypted);
      } catch (Exception ex) {
         ex.printStackTrace();
         return "";
      }
   }

   /**
    * Priority 6 is Log.ERROR. The message comes from the throwable.
    */
   public static void logError(Throwable throwable) {
      logPrint(6, null, throwable);
   }

   public static void logPrint(int priority, String message, Throwable throwable, Object... args) {
      // Formatting runs only when args are given, so a message containing % but no args is printed
      // unchanged.
      if (args.length > 0) {
         message = String.format(message, args);
      }

      if (throwable != null) {
         // With no message, the throwable's own message is used. The stack trace is always
         // appended after a newline.
         if (message == null) {
            message = throwable.getMessage();
         }

         message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(throwable));
      }

      Log.println(priority, com.nostra13.universalimageloader.core.ImageLoader.TAG, message);
   }

   /**
    * The generic cast is erased, so a checked throwable leaves without being declared. The return
    * type lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T)throwable;
   }

   @Override
   public void a() {
   }

   @Override
   public void b() {
   }

   @Override
   public void d(Activity activity, ArrayList groups, ArrayList denied, boolean newPermission, k5.h_2 callback) {
      k5.f_2.a(denied, newPermission, callback);
   }

   /**
    * The denied list is passed straight through. A null callback is skipped.
    */
   @Override
   public void c(Activity activity, ArrayList requested, ArrayList denied, boolean newPermission, k5.h_2 callback) {
      if (callback != null) {
         callback.a(denied, newPermission);
      }

   }

   /**
    * Encodes content as a QR code with zxing's QRCodeWriter: error correction level L, ISO-8859-1
    * text, a 4-module quiet zone, at least 350 pixels per side. Empty content or any format other
    * than QR_CODE is rejected.
    */
   public BitMatrix f(String content, BarcodeFormat format) {
      try {
         return new QRCodeWriter().encode(content, format, 350, 350);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void requestAccess(Activity activity, ArrayList groups, k5.h_2 callback) {
      // Groups are copied, so later edits to the caller's list do not reach the request.
      k5.y_2.b(activity, new ArrayList<>(groups), this, callback);
   }

   @Override
   public void e(Bitmap oldBitmap, Bitmap newBitmap) {
   }

   @Override
   public boolean g(Context context, Bitmap bitmap, float aspectRatio) {
      return false;
   }
}
