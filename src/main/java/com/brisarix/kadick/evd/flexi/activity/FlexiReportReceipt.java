package com.brisarix.kadick.evd.flexi.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ui.render.Border;
import app.ui.render.BorderRenderer;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.model.FlexiReport;
import com.brisarix.kadick.evd.flexi.model.LoginSession;

import f.b.c.h_2;

import h.e.b.e_2;
import h.e.b.g0;
import h.e.b.g_2;
import h.e.b.h0;
import h.e.b.j_2;
import h.e.b.n;
import h.e.b.q;
import h.e.b.w0.b2;
import h.e.b.w0.x1;
import h.e.b.w0.z2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Receipt screen for one flexi report passed in the intent. It shows the fields and can write them
 * to a PDF under external storage for sharing or saving.
 */
public class FlexiReportReceipt extends h_2 {

    public final String logTag = "Acme-Store "+FlexiReportReceipt.class.getSimpleName();
    public TextView statusText, agentNameText;

    // for pdf
    public FlexiReport report;
    /**
     * Holds "SUCCESS" or "FAILURE" from the report's error code. createReceiptPdf sets it again,
     * so the PDF status row does not rely on onCreate having filled it.
     */
    public String transactionStatus = null;

    public TextView transactionIdLabel;
    public TextView operatorLabel;
    public TextView planLabel;
    public TextView mobileLabel;
    public TextView amountLabel;
    public TextView refNoLabel;
    public TextView descriptionLabel;
    public TextView timeLabel;

    public TextView transactionIdValue;
    public TextView operatorValue;
    public TextView planValue;
    public TextView mobileValue;
    public TextView amountValue;
    public TextView refNoValue;
    public TextView descriptionValue;
    public TextView timeValue;

    /**
     * pdfFilePath and pdfReady are set only by createReceiptPdf. pendingAction records which
     * button started the flow: 1 share, 2 save, 0 none.
     */
    public String pdfFilePath;
    public boolean pdfReady;
    public int pendingAction;
    public ImageView sendEmailButton;

    @Override
    public void onBackPressed() {
        i.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This may be null when the extra is missing. The views then keep their layout text, but
        // the agent line at the end is still filled.
        report = (FlexiReport) getIntent().getSerializableExtra("TRANSACTION_DATA");
        setContentView(R.layout.view_activity_flexi_receipt);
        sendEmailButton = findViewById(R.id.flexi_recharge_send_email);
        statusText = (TextView) findViewById(R.id.flexi_receipt_transaction_status);

        transactionIdLabel = (TextView) findViewById(R.id.flexi_receipt_label1);
        operatorLabel = (TextView) findViewById(R.id.flexi_receipt_label2);
        planLabel = (TextView) findViewById(R.id.flexi_receipt_label3);
        mobileLabel = (TextView) findViewById(R.id.flexi_receipt_label4);
        amountLabel = (TextView) findViewById(R.id.flexi_receipt_label5);
        refNoLabel = (TextView) findViewById(R.id.flexi_receipt_label7);
        descriptionLabel = (TextView) findViewById(R.id.flexi_receipt_label9);
        timeLabel = (TextView) findViewById(R.id.flexi_receipt_label10);

        transactionIdValue = (TextView) findViewById(R.id.flexi_receipt_value1);
        operatorValue = (TextView) findViewById(R.id.flexi_receipt_value2);
        planValue = (TextView) findViewById(R.id.flexi_receipt_value3);
        mobileValue = (TextView) findViewById(R.id.flexi_receipt_value4);
        amountValue = (TextView) findViewById(R.id.flexi_receipt_value5);
        refNoValue = (TextView) findViewById(R.id.flexi_receipt_value7);
        descriptionValue = (TextView) findViewById(R.id.flexi_receipt_value9);
        timeValue = (TextView) findViewById(R.id.flexi_receipt_value10);

        agentNameText = (TextView) findViewById(R.id.flexi_receipt_agent_name_and_code);



        if (report != null) {
            AppLogger.debug("Acme-Store ", "reportReceipt = " + report.toString());
            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
            // loading data to views
            transactionIdLabel.setText("Transaction Id # :");
            operatorLabel.setText("Operator :");
            planLabel.setText("Plan :");
            mobileLabel.setText("Mobile : ");
            amountLabel.setText("Amount : ");
            refNoLabel.setText("Ref No :");
            descriptionLabel.setText("Desc :");
            timeLabel.setText("Time :");

            transactionIdValue.setText(String.valueOf(report.getTransactionId()));
            operatorValue.setText(report.getOperatorCode());
            planValue.setText(report.getOperatorPlanTitle());
            mobileValue.setText(report.getDestMsisdn());
            // Puts the naira sign and a space before the amount, so an amount that prints as
            // 500.00 shows "₦ 500.00".
            amountValue.setText(String.format("\u20A6 %s", report.getAmount()));
            refNoValue.setText(report.getReferenceNo());
            timeValue.setText(report.getCreateTime());

            // Only an error code of exactly "0" counts as success. Any other value, including
            // null, shows FAILURE.
            if("0".equalsIgnoreCase(report.getErrorCode())) {
                transactionStatus = "SUCCESS";
                statusText.setText(transactionStatus);
                statusText.setTextColor(getResources().getColor(R.color.custom_green));
                descriptionValue.setText("Success");
            } else {
                transactionStatus = "FAILURE";
                statusText.setText(transactionStatus);
                statusText.setTextColor(getResources().getColor(R.color.custom_red));
                descriptionValue.setText("Failure");
            }

            sendEmailButton.setVisibility(View.GONE);
        }

        // Share acts only once pdfReady is true, and only a completed createReceiptPdf sets it.
        pdfFilePath = null;
        pdfReady = false;
        pendingAction = 0;

        // Requires a logged-in user in the session. The line reads "Name [Code]".
        agentNameText.setText(LoginSession.getInstance().getUser().getAgentName() + " [" + LoginSession.getInstance().getUser().getAgentCode() + "]");
    }

    public void goHome(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    public void goBack(View view) {
        i.a();
    }

    /**
     * If permission is already held, the PDF is written synchronously inside
     * checkStoragePermission, so pdfReady is true by the check below. If a permission prompt is
     * shown instead, the grant only writes the file, and sharing takes another tap.
     */
    public void shareTxReceipt(View view) {
        pendingAction = 1;
        checkStoragePermission();

        if(pdfReady) {
            try {
                File pdfFile = new File(pdfFilePath);
                Uri path = FileProvider.b(FlexiReportReceipt.this,
                        "com.brisarix.kadick.evd.flexi.provider", pdfFile);

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The read grant lets the chosen app open the attached URI.
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Above API 23 the stream is the provider URI in path. On API 23 and lower, a
                // plain file URI is sent instead.
                if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, path);
                } else {
                    Uri uri = Uri.fromFile(pdfFile);
                    emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                emailIntent.setType("application/pdf");

                startActivity(Intent.createChooser(emailIntent, "Share Receipt via"));
            } catch (Exception e) {
                Toast.makeText(this, "Exception in sharing: "+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saving has no follow-up here. The notification is posted from createReceiptPdf when
     * pendingAction is 2.
     */
    public void saveTxReceipt(View view) {
        pendingAction = 2;
        checkStoragePermission();
    }

    /**
     * The runtime permission is asked for only above API 23; lower levels write the file at once.
     * Request code 1000 must match the case in onRequestPermissionsResult.
     */
    public final void checkStoragePermission() {
        // check runtime storage permission
        if ((android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            createReceiptPdf();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000: {
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    createReceiptPdf();
                } else {
                    Toast.makeText(FlexiReportReceipt.this, "Permission denied...!", Toast.LENGTH_SHORT).show();
                    pdfReady = false;
                }
            }
        }
    }

    public final void createReceiptPdf() {
        // The file goes in "<external storage>/evd". If the folder cannot be created, opening the
        // output stream below throws and the outer catch clears pdfReady.
        String mLocation = Environment.getExternalStorageDirectory().getAbsolutePath();
        File fileFolder = new File(mLocation + File.separator + "evd");
        if (!fileFolder.exists())
            fileFolder.mkdir();

        j_2 document = new j_2();
        // Both strings come from the current time in the device locale and time zone. The date
        // goes into the file name and the full timestamp into the footer.
        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis());

        String txId = String.valueOf(report.getTransactionId());
        String opr = report.getOperatorCode();
        String plan = report.getOperatorPlanTitle();
        String mbl = report.getDestMsisdn();
        String amtValue = String.format("\u20A6 %s", report.getAmount());
        String ref = report.getReferenceNo();
        String time = report.getCreateTime();
        String desc;
        if(report.getErrorCode().equals("0")) {
            desc = "Success";
            transactionStatus = "SUCCESS";
        } else {
            desc = "Failure";
            transactionStatus = "FAILURE";
        }

        // The name is agent code + date + "_FLEXI_RECHARGE_" + transaction id. For agent code AG1
        // and id 77 it is "AG1<yyyy-MM-dd>_FLEXI_RECHARGE_77.pdf". Saving the same receipt twice
        // on one day overwrites the earlier file.
        pdfFilePath = fileFolder.getAbsolutePath() + File.separator + (LoginSession.getInstance().getUser().getAgentCode() + dateString + "_FLEXI_RECHARGE_" + report.getTransactionId() + ".pdf");
        // The same name without the folder, used for the notification. It must stay in step with
        // pdfFilePath.
        String mFileName = LoginSession.getInstance().getUser().getAgentCode() + dateString + "_FLEXI_RECHARGE_" + report.getTransactionId() + ".pdf";
        AppLogger.debug("Acme-Store ", "mFilePath = "+pdfFilePath);

        String footer = "Printed @ " + timeStamp;

        try {
            z2.E(document, new FileOutputStream(pdfFilePath));
            document.f();

            //adding logo to report
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.kadick_logo)).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byte_array = stream.toByteArray();
            q image = q.K(byte_array);
            image.C = 50;
            image.D = 750;
            image.S(140f, 70f);
            document.d(image);

            // creating heading
            e_2 textColor = new e_2(0, 0, 0, 68);
            n headFont = new n(n.a.HELVETICA, 18, 0, e_2.d);
            g_2 chunk = new g_2("Transaction Receipt", headFont);
            g0 heading = new g0(chunk);
            heading.j = 2;
            document.d(heading);

            // add agent name and agent code to pdf
            g0 empty = new g0("\n");
            document.d(empty);
            String agentNameAndCode = LoginSession.getInstance().getUser().getAgentName() + " [" + LoginSession.getInstance().getUser().getAgentCode() + "]";
            n agentFont = new n(n.a.HELVETICA, 20, 1, e_2.d);
            g0 agent = new g0(agentNameAndCode, agentFont);
            agent.j = 1;
            document.d(agent);


            document.d(new g0("\n"));

            // creating receipt
            b2 table = new b2(2);
            float[] columnWidth = {180, 260};
            table.K(columnWidth);
            table.v = true;

            n fontStatus;
            if("0".equalsIgnoreCase(report.getErrorCode())) {
                fontStatus = new n(n.a.HELVETICA, 20, 1, new e_2(2, 219, 24));
            } else {
                fontStatus = new n(n.a.HELVETICA, 20, 1, new e_2(250, 4, 0));
            }

            String tdIdLabel = "Transaction Id # :";
            String opLabel = "Operator :";
            String plLabel = "Plan :";
            String mblLabel = "Mobile :";
            String amLabel = "Amount :";
            String refLabel = "Ref No :";
            String desLabel = "Desc :";
            String timLabel = "Time :";

            n table_header = new n(n.a.HELVETICA, 20, 0, e_2.c);
            n table_data = new n(n.a.HELVETICA, 20, 0, e_2.d);
            n footerFont = new n(n.a.HELVETICA, 12, 0, e_2.d);

            Border border = new Border();

            x1 statusHeaderCell = new x1(new h0(Float.NaN, transactionStatus, fontStatus));
            statusHeaderCell.O(45);
            statusHeaderCell.R(5);
            statusHeaderCell.w.g = 1; //align cell content
            statusHeaderCell.I = 2;//column span
            statusHeaderCell.k = 0;
            // The status cell passes border for the last two sides, the data cells only for the
            // last side, and the footer for none.
            statusHeaderCell.M(new BorderRenderer(null, null, border, border));
            table.b(statusHeaderCell);

            // transaction id
            x1 transactionIdLabelCell = new x1(new h0(Float.NaN, tdIdLabel, table_header));
            transactionIdLabelCell.O(45);
            transactionIdLabelCell.R(5);
            transactionIdLabelCell.w.g = 0;
            transactionIdLabelCell.k = 0;
            transactionIdLabelCell.M(new BorderRenderer(null, null, null, border));
            table.b(transactionIdLabelCell);

            x1 transactionIdValueCell = new x1(new h0(Float.NaN, txId, table_data));
            transactionIdValueCell.O(45);
            transactionIdValueCell.R(5);
            transactionIdValueCell.w.g = 2;
            transactionIdValueCell.k = 0;
            transactionIdValueCell.M(new BorderRenderer(null, null, null, border));
            table.b(transactionIdValueCell);

            // operator
            x1 operatorLabelCell = new x1(new h0(Float.NaN, opLabel, table_header));
            operatorLabelCell.O(45);
            operatorLabelCell.R(5);
            operatorLabelCell.w.g = 0;
            operatorLabelCell.k = 0;
            operatorLabelCell.M(new BorderRenderer(null, null, null, border));
            table.b(operatorLabelCell);

            x1 operatorValueCell = new x1(new h0(Float.NaN, opr, table_data));
            operatorValueCell.O(45);
            operatorValueCell.k = 1;
            operatorValueCell.R(5);
            operatorValueCell.w.g = 2;
            operatorValueCell.k = 0;
            operatorValueCell.M(new BorderRenderer(null, null, null, border));
            table.b(operatorValueCell);

            // plan
            x1 planLabelCell = new x1(new h0(Float.NaN, plLabel, table_header));
            planLabelCell.O(45);
            planLabelCell.R(5);
            planLabelCell.w.g = 0;
            planLabelCell.k = 0;
            planLabelCell.M(new BorderRenderer(null, null, null, border));
            table.b(planLabelCell);

            x1 planValueCell = new x1(new h0(Float.NaN, plan, table_data));
            planValueCell.O(45);
            planValueCell.k = 1;
            planValueCell.R(5);
            planValueCell.w.g = 2;
            planValueCell.k = 0;
            planValueCell.M(new BorderRenderer(null, null, null, border));
            table.b(planValueCell);

            // mobile
            x1 mobileLabelCell = new x1(new h0(Float.NaN, mblLabel, table_header));
            mobileLabelCell.O(45);
            mobileLabelCell.R(5);
            mobileLabelCell.w.g = 0;
            mobileLabelCell.k = 0;
            mobileLabelCell.M(new BorderRenderer(null, null, null, border));
            table.b(mobileLabelCell);

            x1 mobileValueCell = new x1(new h0(Float.NaN, mbl, table_data));
            mobileValueCell.O(45);
            mobileValueCell.R(5);
            mobileValueCell.w.g = 2;
            mobileValueCell.k = 0;
            mobileValueCell.M(new BorderRenderer(null, null, null, border));
            table.b(mobileValueCell);

            // amount
            x1 amountLabelCell = new x1(new h0(Float.NaN, amLabel, table_header));
            amountLabelCell.O(45);
            amountLabelCell.R(5);
            amountLabelCell.w.g = 0;
            amountLabelCell.k = 0;
            amountLabelCell.M(new BorderRenderer(null, null, null, border));
            table.b(amountLabelCell);

            x1 amountValueCell = new x1(new h0(Float.NaN, amtValue, table_data));
            amountValueCell.O(45);
            amountValueCell.R(5);
            amountValueCell.w.g = 2;
            amountValueCell.k = 0;
            amountValueCell.M(new BorderRenderer(null, null, null, border));
            table.b(amountValueCell);

            // refNo
            x1 refNoLabelCell = new x1(new h0(Float.NaN, refLabel, table_header));
            refNoLabelCell.O(45);
            refNoLabelCell.R(5);
            refNoLabelCell.w.g = 0;
            refNoLabelCell.k = 0;
            refNoLabelCell.M(new BorderRenderer(null, null, null, border));
            table.b(refNoLabelCell);

            x1 refNoValueCell = new x1(new h0(Float.NaN, ref, table_data));
            refNoValueCell.O(45);
            refNoValueCell.R(5);
            refNoValueCell.w.g = 2;
            refNoValueCell.k = 0;
            refNoValueCell.M(new BorderRenderer(null, null, null, border));
            table.b(refNoValueCell);

            // desc
            x1 descLabelCell = new x1(new h0(Float.NaN, desLabel, table_header));
            descLabelCell.O(45);
            descLabelCell.R(5);
            descLabelCell.w.g = 0;
            descLabelCell.k = 0;
            descLabelCell.M(new BorderRenderer(null, null, null, border));
            table.b(descLabelCell);

            x1 descValueCell = new x1(new h0(Float.NaN, desc, table_data));
            descValueCell.O(45);
            descValueCell.R(5);
            descValueCell.w.g = 2;
            descValueCell.k = 0;
            descValueCell.M(new BorderRenderer(null, null, null, border));
            table.b(descValueCell);

            // time
            x1 timeLabelCell = new x1(new h0(Float.NaN, timLabel, table_header));
            timeLabelCell.O(45);
            timeLabelCell.R(5);
            timeLabelCell.w.g = 0;
            timeLabelCell.k = 0;
            timeLabelCell.M(new BorderRenderer(null, null, null, border));
            table.b(timeLabelCell);

            // The time value cell is added before footerCell, so the footer stays the final row of
            // the table.
            x1 timeValueCell = new x1(new h0(Float.NaN, time, table_data));
            timeValueCell.O(45);
            timeValueCell.R(5);
            timeValueCell.w.g = 2;
            timeValueCell.k = 0;

            x1 footerCell = new x1(new h0(Float.NaN, footer, footerFont));
            footerCell.O(45);
            footerCell.R(6);
            footerCell.w.g = 0;
            footerCell.B(1f);
            footerCell.k = 0;
            footerCell.M(new BorderRenderer(null, null, null, null));
            footerCell.I = 2;//column span

            timeValueCell.M(new BorderRenderer(null, null, null, border));
            table.b(timeValueCell);
            table.b(footerCell);


            // add table to document
            document.d(table);

            // pdfReady turns true only after the document closes without error. Any earlier
            // exception leaves it false through the outer catch.
            document.close();
            pdfReady = true;

            // Only the save button posts a notification. The share path reads pdfReady in
            // shareTxReceipt instead.
            if(pendingAction == 2) {
                try {
                    AppAlerts.showPdfNotification(getApplicationContext(), pdfFilePath, mFileName);
                } catch (Exception e) {
                    // A failed notification is only logged and the PDF stays ready. pdfReady is
                    // cleared only if the logging itself throws.
                    try {
                        e.printStackTrace();
                        AppLogger.error(logTag, "error in notification" + e.getMessage());
                    } catch (Exception ee) {
                        pdfReady = false;
                        Toast.makeText(FlexiReportReceipt.this, ee.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while writing the file leaves no usable PDF, so a later share tap does
            // nothing.
            pdfReady = false;
            Toast.makeText(FlexiReportReceipt.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
