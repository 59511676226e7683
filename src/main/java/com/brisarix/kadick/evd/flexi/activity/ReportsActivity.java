/*
 * Shows the reports dashboard and routes its buttons. reportDashboardClick maps the tapped view's
 * id to the flexi recharge report, the sales report or serial number inquiry and starts that
 * activity. The flexi report opens only when AppAlerts.checkFlexiProduct() is true.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brisarix.kadick.evd.flexi.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

/***
 *  This is a Activity class that displays the reports and accessable through a button
 *
 */
public class ReportsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
    }

    public void goToHomeFromReport(View view) {
        // navigateUpFromSameTask needs a parent activity declared for this activity and throws
        // IllegalArgumentException without one.
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * This method is used to close pop up window.
     */
    public void popUpDismiss(View view) {
        AppLogger.debug("Kadick-Retail ","pop up dismiss");
        AppAlerts.dismissDialogs();
    }

    /**
     * This method loads appropriate results according to user input
     */
    public void reportDashboardClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.flexi_recharge_report:
                // Without a flexi subscription a warning is shown and nothing is started.
                if (AppAlerts.checkFlexiProduct())
                    intent = new Intent(this, FlexiReportActivity.class);
                else {
                    AppAlerts.showNoActionAlert(this, "Warning", "Flexi Product is not subscribed for this user");
                    return;
                }
                break;
            case R.id.sales_report_link:
                 intent = new Intent(this, SalesReportActivity.class);
                break;
            case R.id.serial_number_inquiry:
                intent = new Intent(this, SerialNumberInquiryActivity.class);
                break;
            // Unmatched ids return before startActivity, which would otherwise receive a null
            // intent.
            default:
                return;
        }
        startActivity(intent);
    }
}
