/*
 * Custom view that runs the purchase flow. initViews inflates the layout, wires the buttons and
 * loads the plan list; createOrder requests an order for the selected plan. PayOrderCallback then
 * shows the QR code and later calls checkPayStatus, whose PayCheckCallback reports success or,
 * when silent, polls again. The steps share vipList, selectedIndex, selectedItem and orderNo, and
 * an empty orderNo means no order is open. initViews must run before the other methods, because it
 * assigns the views they use.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.http.RxService;
import com.calnotor.auto.model.VipData;
import com.calnotor.auto.uid.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import app.core.AppHelper;
import app.core.DialogHelper;
import app.dialog2.ActionClickListener3;
import app.dialog2.ClickHandler;
import app.dialog2.IndexedClickListener;
import app.dialog2.PanelClickListener;
import app.dialog2.TaggedClickListener;
import app.listeners.ClickActionListener;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class PayDialogView extends RelativeLayout {
    public LinearLayout dialogApp;
    public ImageView backIcon;
    public TextView titleText;
    public TextView payButton;
    public View payView;
    public Activity activity;
    public GridLayout listGrid;
    public List<VipData> vipList;
    /**
     * The item view drawn with the bordered background; set to the first item when the list loads.
     */
    public View selectedItem;
    /**
     * Stays -1 until the plan list loads, then holds an index into vipList.
     */
    public int selectedIndex = -1;
    /**
     * Empty while no order is open. PayOrderCallback fills it, hidePayPanel clears it, and
     * checkPayStatus does nothing while it is empty.
     */
    public String orderNo = "";
    /**
     * Optional. It is called on each successful status check, before the panel is hidden.
     */
    public PayResultListener resultListener;
    public static final int defaultFlag;

    public void setOnPayResult(PayResultListener listener) {
        this.resultListener = listener;
    }

    public interface PayResultListener {
        void onPaySuccess();
    }

    static {
        defaultFlag = 0;
    }

    /**
     * Requests the plan list with method "get.vip.list". A positive result code rebuilds the grid
     * with one item view per plan; a non-positive code shows a load-failure toast. Network errors
     * are ignored.
     */
    private void getviplist() {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "get.vip.list");
        AppHelper.addCommonParams(params);
        APIFunction api = (APIFunction) RxService.createApi(APIFunction.class);
        api.getVipList(params).compose(ApiConstant.setThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                BaseEntity vipListBean = (BaseEntity) o;
                if (vipListBean.getCode() > 0) {
                    vipList = (List<VipData>) vipListBean.getResult();
                    // Clearing the grid first means a reload does not duplicate items.
                    listGrid.removeAllViews();
                    int i;
                    for (i = 0; i < vipList.size(); ++i) {
                        VipData vipData = vipList.get(i);
                        LinearLayout itemView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_pay_layout, null);
                        // The tag stores the item's index in vipList.
                        itemView.setTag(i);
                        // -2 is WRAP_CONTENT, but width and height are overwritten just below with
                        // a fixed dp_95 by dp_85 size.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        int margin = getResources().getDimensionPixelSize(R.dimen.dp_8);
                        // Only the left and top margins are set, each dp_8.
                        params.setMargins(margin, margin, 0, 0);
                        params.width = getResources().getDimensionPixelSize(R.dimen.dp_95);
                        params.height = getResources().getDimensionPixelSize(R.dimen.dp_85);
                        itemView.setLayoutParams(params);
                        // The price is normalized, so "30.00" becomes "30" and "19.90" becomes
                        // "19.9". A non-numeric price throws NumberFormatException from the
                        // BigDecimal constructor.
                        vipData.mv_price = new BigDecimal(vipData.mv_price).stripTrailingZeros().toPlainString();
                        // The first plan is preselected: it gets the bordered background,
                        // selectedIndex 0 and its price on the pay button. Every other plan gets
                        // the plain background.
                        if (i == 0) {
                            selectedIndex = 0;
                            selectedItem = itemView;
                            itemView.setBackgroundResource(R.drawable.set_item_bg_border);
                            payButton.setText("立即支付"+ vipData.mv_price + "元");
                        } else {
                            itemView.setBackgroundResource(R.drawable.set_item_bg);
                        }
                        LinearLayout payLay =  itemView.findViewById(R.id.ll_item);
                        TextView mv_name =  itemView.findViewById(R.id.mv_name);
                        TextView mv_price =  itemView.findViewById(R.id.mv_price);
                        TextView mv_marketprice =  itemView.findViewById(R.id.mv_marketprice);
                        mv_name.setText(vipData.mv_name);
                        mv_price.setText("￥"+vipData.mv_price);
                        mv_marketprice.setText("￥"+vipData.mv_marketprice);
                        // The market price is struck through; the flag is ORed into the existing
                        // paint flags.
                        mv_marketprice.setPaintFlags(mv_marketprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        itemView.setOnClickListener(new ClickHandler(7, PayDialogView.this));
                        listGrid.addView(itemView);
                    }
                } else {
                    Toast.makeText(activity, "加载失败,请稍后重试!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable errormessage) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Only stores the activity; no views exist until initViews is called.
     */
    public PayDialogView(SetActivity context) {
        super(context, null);
        activity = context;
    }

    public final void initViews() {
        // Passing this with attachToRoot false gives the inflated view layout params from this
        // layout without attaching it; addView then attaches it.
        payView = LayoutInflater.from(activity).inflate(R.layout.pay_view, this, false);
        addView(payView);
        listGrid = findViewById(R.id.ll_list);
        dialogApp = findViewById(R.id.dialog_app);
        backIcon = findViewById(R.id.icon_back);
        titleText = findViewById(R.id.txt_dialog_title);
        backIcon.setOnClickListener(new IndexedClickListener(5, this));
        dialogApp.setOnClickListener(new ActionClickListener3(6, this));
        payButton = (TextView) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new ClickActionListener(4, this));
        TextView cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new PanelClickListener(this, 2));
        TextView confirmButton = (TextView) findViewById(R.id.btn_paysuccess);
        confirmButton.setOnClickListener(new TaggedClickListener(5, this));
        titleText.setText("开通服务");
        AppHelper.onDialogShown();
        dialogApp.setVisibility(View.VISIBLE);
        // The plan list is requested last, after every view its callback touches has been
        // assigned.
        getviplist();
    }

    /**
     * The pay button: asks the server for an order for the selected plan. The reply
     * (PayOrderCallback) shows the order's QR code and starts the status checks.
     */
    public final void createOrder() {
        // No plan is selected until the plan list has loaded.
        if (selectedIndex < 0 || vipList == null) {
            return;
        }
        DialogHelper.getProgressDialog(activity, "请稍后...", 5000).show();
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "create.order");
        params.put("mv_id", String.valueOf(vipList.get(selectedIndex).mv_id));
        AppHelper.addCommonParams(params);
        APIFunction api = (APIFunction) RxService.createApi(APIFunction.class);
        api.postData(params).compose(ApiConstant.setThread()).subscribe(new PayOrderCallback(this));
    }

    /**
     * Asks the server whether orderNo is paid, using method "check.ispay". A user-started check
     * shows a progress dialog and alerts on failure; a silent check shows nothing and retries. It
     * returns at once when no order is open.
     */
    public final void checkPayStatus(final boolean silent) {
        if (orderNo.equals("")) {
            return;
        }

        if (!silent) {
            DialogHelper.getProgressDialog(activity, "请稍后...", 5000).show();
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("method", "check.ispay");
        params.put("orderno", orderNo);
        AppHelper.addCommonParams(params);
        APIFunction api = (APIFunction) RxService.createApi(APIFunction.class);
        api.postData(params).compose(ApiConstant.setThread()).subscribe(new PayCheckCallback(silent));
    }

    // Result handler of the payment status check; a silent check keeps polling until paid.
    public final class PayCheckCallback implements Observer {
        /**
         * Lets PayCheckTask reach the dialog when it polls again.
         */
        public final PayDialogView owner = PayDialogView.this;
        public final boolean silent;

        public PayCheckCallback(boolean silent) {
            this.silent = silent;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object o) {
            BaseEntity baseEntity = (BaseEntity) o;
            DialogHelper.dismissProgress();
            // A positive code means paid. The listener fires, then hidePayPanel runs twice: the
            // first call leaves the QR panel for the list and clears orderNo, and the second hides
            // the whole dialog. The server message is then shown.
            if (baseEntity.getCode() > 0) {
                if (resultListener != null) {
                    resultListener.onPaySuccess();
                }

                hidePayPanel();
                hidePayPanel();
                DialogHelper.showAlert(activity, "提示", baseEntity.getMessage(), null);
            } else {
                // For a user-started check, a non-positive code shows the server message. A silent
                // check instead posts PayCheckTask to call checkPayStatus(true) again after 3000
                // ms.
                if (!silent) {
                    DialogHelper.showAlert(activity, "提示", baseEntity.getMessage(), null);
                } else {
                    (new Handler()).postDelayed(new PayCheckTask(this), 3000L);
                }
            }

        }

        /**
         * Network failures end polling: an alert is shown even for a silent check, and nothing is
         * rescheduled.
         */
        @Override
        public void onError(Throwable errormessage) {
            DialogHelper.dismissProgress();
            DialogHelper.showAlert(activity, "提示", "网络异常,请稍后重试!", null);
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Works as a back step. When the plan list is GONE, the QR panel is showing, so it returns to
     * the list and clears orderNo, which makes later status checks return at once. Otherwise it
     * hides the dialog and reports it hidden.
     */
    public final void hidePayPanel() {
        if (this.findViewById(R.id.ll_paylist).getVisibility() == View.GONE) {
            orderNo = "";
            this.findViewById(R.id.ll_paylist).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ll_payqrcode).setVisibility(View.GONE);
        } else {
            dialogApp.setVisibility(View.GONE);
            AppHelper.onDialogHidden();
        }
    }
}
