/*
 * Initialises shared preferences and the union SDK when the process starts, and registers a
 * handler that reports the SDK's missed orders as complete, using their transaction numbers.
 */
package com.selvoRa.warofempire.vivo;

import android.app.Application;
import android.util.Log;

import com.selvoRa.warofempire.vivo.util.SpUtil;
import com.selvoRa.warofempire.vivo.util.VivoUnionHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.ArrayList;
import java.util.List;

public class VivoApplication extends Application {
    private static final String TAG = "VivoApplication";
    /**
     * Receives the orders that the SDK reports as missed and passes them straight to checkOrder on
     * this instance.
     */
    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
        public void process(List<OrderResultInfo> list) {
            Log.i(TAG, "registerOrderResultEventHandler: orderResultInfos = " + list);
            // check order
            VivoApplication.this.checkOrder(list);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences are set up before the SDK so that later code, such as the privacy flag write
        // in VivoSdk, can use SpUtil.
        SpUtil.getInstance().init(this);
        VivoUnionHelper.initSdk(this);
        VivoUnionHelper.registerMissOrderEventHandler(this, mMissOrderEventHandler);
    }

    /**
     * Returns at once on a null or empty list. Otherwise it gathers every transaction number,
     * duplicates included, and reports them all in one call.
     */
    public void checkOrder(List<OrderResultInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> orders = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            orders.add(list.get(i).getTransNo());//得到订单号
        }
        VivoUnionHelper.reportOrderComplete(orders);//把订单号上传给服务器，订单成功
    }

    private void sendProp(OrderResultInfo orderResultInfo) {
        VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);//上报订单支付成功状态
    }
}
