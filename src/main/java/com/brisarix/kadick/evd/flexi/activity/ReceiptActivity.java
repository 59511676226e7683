package com.brisarix.kadick.evd.flexi.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.PaymentReport;

import f.b.c.h_2;

import app.ui.render.Border;
import app.ui.render.BorderRenderer;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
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
 * Shows one PaymentReport from the intent and can write it to a .pdf file under external storage,
 * to save it or share it. The action field records which button started generation (0 none, 1
 * share, 2 save).
 */
public class ReceiptActivity extends h_2 {
    public TextView statusView, idValue, amountValue, statusValue, paymentDateValue, retailerCodeValue, retailerTypeValue,
            paymentTypeValue, paymentModeValue, approvedAmountValue, referenceValue, accountValue, commentsValue, approverCommentsValue,
            agentNameAndCode;
    public TextView idLabel, amountLabel, statusLabel, paymentDateLabel, retailerCodeLabel, retailerTypeLabel,
            paymentTypeLabel, paymentModeLabel, approvedAmountLabel, referenceLabel, accountLabel, commentsLabel, approverCommentsLabel;
    public RelativeLayout detailsLayout;
    public PaymentReport paymentReport;
    public String filePath;
    public boolean pdfReady;
    public int action;

    public void goBack(View view) {
        i.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_activity_receipt);
        // The intent must carry extras with a PaymentReport under "TRANSACTION_DATA"; if
        // getExtras() returns null this line throws.
        paymentReport = (PaymentReport) getIntent().getExtras().getSerializable("TRANSACTION_DATA");
        if (null != paymentReport) {
            AppLogger.debug("Kadick-Retail ", "receipt = " + paymentReport.toString());
            statusView = (TextView) findViewById(R.id.receipt_status);
            idLabel = (TextView) findViewById(R.id.receipt_label1);
            amountLabel = (TextView) findViewById(R.id.receipt_label2);
            statusLabel = (TextView) findViewById(R.id.receipt_label3);
            paymentDateLabel = (TextView) findViewById(R.id.receipt_label4);
            retailerCodeLabel = (TextView) findViewById(R.id.receipt_label5);
            retailerTypeLabel = (TextView) findViewById(R.id.receipt_label6);
            paymentTypeLabel = (TextView) findViewById(R.id.receipt_label7);
            paymentModeLabel = (TextView) findViewById(R.id.receipt_label8);
            approvedAmountLabel = (TextView) findViewById(R.id.receipt_label9);
            referenceLabel = (TextView) findViewById(R.id.receipt_label10);
            accountLabel = (TextView) findViewById(R.id.receipt_label11);
            commentsLabel = (TextView) findViewById(R.id.receipt_label12);
            approverCommentsLabel = (TextView) findViewById(R.id.receipt_label13);

            idValue = (TextView) findViewById(R.id.receipt_value1);
            amountValue = (TextView) findViewById(R.id.receipt_value2);
            statusValue = (TextView) findViewById(R.id.receipt_value3);
            paymentDateValue = (TextView) findViewById(R.id.receipt_value4);
            retailerCodeValue = (TextView) findViewById(R.id.receipt_value5);
            retailerTypeValue = (TextView) findViewById(R.id.receipt_value6);
            paymentTypeValue = (TextView) findViewById(R.id.receipt_value7);
            paymentModeValue = (TextView) findViewById(R.id.receipt_value8);
            approvedAmountValue = (TextView) findViewById(R.id.receipt_value9);
            referenceValue = (TextView) findViewById(R.id.receipt_value10);
            accountValue = (TextView) findViewById(R.id.receipt_value11);
            commentsValue = (TextView) findViewById(R.id.receipt_value12);
            approverCommentsValue = (TextView) findViewById(R.id.receipt_value13);

            detailsLayout = (RelativeLayout) findViewById(R.id.receipt_layout14);
            agentNameAndCode = (TextView) findViewById(R.id.receipt_agent_name_and_code);

            DecimalFormat df = new DecimalFormat("#,###,##0.00");

            AppLogger.debug("Kadick-Retail ", "myTransaction: " + paymentReport.toString());

            idLabel.setText("Id # :");
            amountLabel.setText("Amount :");
            statusLabel.setText("Status :");
            paymentDateLabel.setText("Payment Date : ");
            retailerCodeLabel.setText("Retailer Code : ");
            retailerTypeLabel.setText("Retailer Type : ");
            paymentTypeLabel.setText("Payment Type :");
            paymentModeLabel.setText("Payment Mode : ");
            approvedAmountLabel.setText("Approved Amount :");
            referenceLabel.setText("Ref # : ");
            accountLabel.setText("Account :");
            commentsLabel.setText("Comments :");
            approverCommentsLabel.setText("Approver Comments :");

            idValue.setText(String.valueOf(paymentReport.getId()));
            // %s prints the amount as its value converts to text; no grouping or rounding is
            // applied.
            amountValue.setText(String.format("₦ %s", paymentReport.getPaymentAmount()));
            statusValue.setText(paymentReport.getPaymentStatus());
            paymentDateValue.setText(paymentReport.getPaymentDate());
            retailerCodeValue.setText(paymentReport.getPartyCode());
            retailerTypeValue.setText(paymentReport.getPartyType());
            paymentTypeValue.setText(paymentReport.getPaymentType());
            paymentModeValue.setText(paymentReport.getPaymentMode());
            approvedAmountValue.setText(String.format("₦ %s", paymentReport.getApprovedAmount()));
            referenceValue.setText(paymentReport.getReferenceNo());
            accountValue.setText(paymentReport.getPaymentAccount());
            commentsValue.setText(paymentReport.getComments());
            approverCommentsValue.setText(paymentReport.getAppoverComments());

            detailsLayout.setVisibility(View.GONE);

            // Status strings are compared ignoring case; any other value, null included, falls
            // through to FAILURE.
            if ("A-Approved".equalsIgnoreCase(paymentReport.getPaymentStatus())) {
                statusView.setText("APPROVED");
                statusView.setTextColor(getResources().getColor(R.color.custom_green));
            } else if ("P-Pending".equalsIgnoreCase(paymentReport.getPaymentStatus())) {
                statusView.setText("PENDING");
                statusView.setTextColor(getResources().getColor(R.color.custom_orange));
            } else {
                statusView.setText("FAILURE");
                statusView.setTextColor(getResources().getColor(R.color.custom_red));
            }
        }
        // A new screen starts with no file; pdfReady stays false until generatePdf succeeds.
        filePath = null;
        pdfReady = false;
        action = 0;
        // Needs a logged-in user in LoginSession; if getUser() returns null this throws.
        agentNameAndCode.setText(LoginSession.getInstance().getUser().getAgentName() + " ["
                + LoginSession.getInstance().getUser().getAgentCode() + "]");
    }

    public void shareTxReceipt(View view) {
        // Set before generating so a share does not also raise the saved-file notice.
        action = 1; // share
        checkPermissionAndGenerate();
        // Shares only when pdfReady is set, that is, when the latest generatePdf finished. If a
        // permission prompt was shown instead, generation runs later from
        // onRequestPermissionsResult and this call does not wait for it.
        if (pdfReady) {
            try {
                File file = new File(filePath);
                // The authority must match the FileProvider declared in the manifest, and the evd
                // folder must be one of its configured paths. Otherwise getUriForFile throws and
                // the catch shows a toast.
                Uri uri = FileProvider.getUriForFile(this, "com.brisarix.kadick.evd.flexi.provider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the chosen app read the content URI without holding storage permission
                // itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Above M a content URI is sent; on M and earlier a plain file URI is sent.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                intent.setType("application/pdf");
                startActivity(Intent.createChooser(intent, "Share Receipt via"));
            } catch (Exception e) {
                Toast.makeText(this, "Exception in sharing: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * finishAffinity closes this screen and the ones under it in the task, so back from the report
     * list does not return here.
     */
    public void goHome(View view) {
        startActivity(new Intent(this, PaymentReportActivity.class));
        finishAffinity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 1000 is the request code used in checkPermissionAndGenerate; other codes are
            // ignored.
            case 1000:
                // if request is cancelled, result array is empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    generatePdf();
                } else {
                    Toast.makeText(this, "Permission denied...!", Toast.LENGTH_SHORT).show();
                    pdfReady = false;
                }
            break;
        }
    }

    public void saveTxReceipt(View view) {
        action = 2; // save
        checkPermissionAndGenerate();
    }

    /**
     * Writes the receipt to an "evd" folder at the external storage root. pdfReady becomes true
     * only when every step succeeds. Any exception leaves it false and shows the message as a
     * toast.
     */
    public final void generatePdf() {
        String evdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "evd";
        File evdFolder = new File(evdPath);
        if (!evdFolder.exists()) {
            // The result of mkdir is not checked; if the folder cannot be made, opening the output
            // stream below fails and lands in the catch.
            evdFolder.mkdir();
        }
        j_2 doc = new j_2();
        // Only the day goes into the file name, so regenerating the same report on the same day
        // overwrites the earlier file. The full time is used only in the footer.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
        String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis());
        // Agent code, day, payment type and id, with no separator between code and day. For
        // example, agent code AG1, type CASH and id 42 give "AG1<yyyy-MM-dd>_CASH_42.pdf".
        filePath = evdFolder.getAbsolutePath() + File.separator + LoginSession.getInstance().getUser().getAgentCode() + timeStamp + "_" +
                paymentReport.getPaymentType() + "_" + paymentReport.getId() + ".pdf";
        // Must stay equal to the last part of filePath; both are passed to notifyFileSaved.
        String saveFileName = LoginSession.getInstance().getUser().getAgentCode() + timeStamp + "_" +
                paymentReport.getPaymentType() + "_" + paymentReport.getId() + ".pdf";
        AppLogger.debug("Kadick-Retail ", "mFilePath = " + filePath);
        String footerText =  "Printed @ " + ts;
        try {
            z2.E(doc, new FileOutputStream(filePath));
            doc.f();

            Drawable d = getResources().getDrawable(R.drawable.kadick_logo);
            // The cast fails if kadick_logo is not a bitmap resource, for example a vector
            // drawable. The exception is caught below and no file is marked ready.
            BitmapDrawable bitDw = ((BitmapDrawable) d);
            Bitmap bmp = bitDw.getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            q image = q.K(stream.toByteArray());
            image.T(50f, 750f);
            image.S(140f, 70f);// Scale image's width and height
            doc.d(image);

            e_2 headerColor = new e_2(0, 0, 0, 68);
            n headerFont = new n(n.a.HELVETICA, 18, 0, e_2.d);
            g_2 headerText = new g_2("Transaction Receipt", headerFont);
            g0 header = new g0(headerText);
            header.D(2);
            doc.d(header);
            doc.d(new g0("\n"));

            // Same text as the on-screen agent line set in onCreate.
            String agentNameCode = LoginSession.getInstance().getUser().getAgentName() + " ["
                    + LoginSession.getInstance().getUser().getAgentCode() + "]";

            n agentNameFont = new n(n.a.HELVETICA, 20, 1, e_2.d);
            g0 agentInfo = new g0(agentNameCode, agentNameFont);
            agentInfo.D(1);
            doc.d(agentInfo);
            doc.d(new g0("\n"));

            b2 table = new b2(2);
            table.K(new float[]{180, 260});
            table.I(true);

            n statusTextFont;
            n dataTextFont = new n(n.a.HELVETICA, 20, 0, e_2.c);
            n textFont = new n(n.a.HELVETICA, 20, 0, e_2.d);
            n footerFont = new n(n.a.HELVETICA, 12, 0, e_2.d);
            Border border = new Border();

            // Same three-way split on status as in onCreate; change both together when a status is
            // added.
            if ("A-Approved".equalsIgnoreCase(paymentReport.getPaymentStatus())) {
                statusTextFont = new n(n.a.HELVETICA, 20, 1,
                        new e_2(2, 219, 24));
            } else if ("P-Pending".equalsIgnoreCase(paymentReport.getPaymentStatus())) {
                statusTextFont = new n(n.a.HELVETICA, 20, 1,
                        new e_2(214, 111, 47));
            } else {
                statusTextFont = new n(n.a.HELVETICA, 20, 1,
                        new e_2(250, 4, 0));
            }

            x1 sc;

            // This cell prints the raw status value, e.g. "A-Approved", not the
            // APPROVED/PENDING/FAILURE text shown on screen.
            sc = new x1(new h0(paymentReport.getPaymentStatus(), statusTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(1);
            sc.N(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br = new BorderRenderer(null, null, border, border);
// Use the wrapper object to wrap the cell
            sc.M(br);
            // After the status cell, cells go in label/value pairs in the same order and with the
            // same labels as the on-screen rows 1 to 13.
            table.b(sc);

            // 1st row
            sc = new x1(new h0("Id # :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br0 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br0);
            table.b(sc);

            // Label cells use P(0) and value cells P(2) throughout; keep that pairing when adding
            // a row.
            sc = new x1(new h0("" + paymentReport.getId(), textFont));
            sc.O(45);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br1 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br1);
            table.b(sc);

            // 2nd row
            sc = new x1(new h0("Amount :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br2 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br2);
            table.b(sc);

            sc = new x1(new h0(String.format("₦ %s", paymentReport.getPaymentAmount()), textFont));
            sc.O(45);
            sc.A(1);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br3 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br3);
            table.b(sc);

            // 3rd row
            sc = new x1(new h0("Status :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br4 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br4);
            table.b(sc);

            sc = new x1(new h0(paymentReport.getPaymentStatus(), textFont));
            sc.O(45);
            sc.A(1);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br5 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br5);
            table.b(sc);

            // 4th row
            sc = new x1(new h0("Payment Date :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br6 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br6);
            table.b(sc);

            sc = new x1(new h0(paymentReport.getPaymentDate(), textFont));
            sc.O(45);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br7 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br7);
            table.b(sc);

            // 5th row
            sc = new x1(new h0("Retailer Code :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br8 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br8);
            table.b(sc);

            sc = new x1(new h0(paymentReport.getPartyCode(), textFont));
            sc.O(45);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br9 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br9);
            table.b(sc);

            // 6th row
            sc = new x1(new h0("Retailer Type :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br10 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br10);
            table.b(sc);

            sc = new x1(new h0(paymentReport.getPartyType(), textFont));
            sc.O(45);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br11 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br11);
            table.b(sc);

            // 7th row
            sc = new x1(new h0("Payment Type :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br12 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br12);
            table.b(sc);

            sc = new x1(new h0(paymentReport.getPaymentType(), textFont));
            sc.O(45);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br13 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br13);
            table.b(sc);

            // 8th row
            sc = new x1(new h0("Payment Mode :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br14 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br14);
            table.b(sc);

            sc = new x1(new h0(paymentReport.getPaymentMode(), textFont));
            sc.O(45);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br15 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br15);
            table.b(sc);

            // 9th row
            sc = new x1(new h0("Approved Amount :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br16 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br16);
            table.b(sc);

            sc = new x1(new h0(String.format("₦ %s", paymentReport.getApprovedAmount()), textFont));
            sc.O(45);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br17 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br17);
            table.b(sc);

            // 10th row
            sc = new x1(new h0("Ref # :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br18 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br18);
            table.b(sc);

            sc = new x1(new h0(paymentReport.getReferenceNo(), textFont));
            sc.O(45);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br19 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br19);
            table.b(sc);

            // 11th row
            sc = new x1(new h0("Account :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br20 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br20);
            table.b(sc);

            sc = new x1(new h0(paymentReport.getPaymentAccount(), textFont));
            sc.O(45);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br21 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br21);
            table.b(sc);

            // 12th row
            sc = new x1(new h0("Comments :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br24 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br24);
            table.b(sc);

            sc = new x1(new h0(paymentReport.getComments(), textFont));
            sc.O(45);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br25 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br25);
            table.b(sc);

            // 13th row
            sc = new x1(new h0("Approver Comments :", dataTextFont));
            sc.O(45);
            sc.R(5);
            sc.P(0);
            sc.A(0);
// Create wrapper object
            BorderRenderer br26 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br26);
            table.b(sc);

            sc = new x1(new h0(paymentReport.getAppoverComments(), textFont));
            sc.O(45);
            sc.R(5);
            sc.P(2);
            sc.A(0);
// Create wrapper object
            BorderRenderer br27 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.M(br27);
            table.b(sc);

            // 14th row
            sc = new x1(new h0(footerText, footerFont));
            sc.O(45);
            sc.R(6);
            sc.P(0);
            sc.B(1f);
            sc.A(0);
// Create wrapper object
            BorderRenderer br22 = new BorderRenderer(null, null, null, null);
// Use the wrapper object to wrap the cell
            sc.M(br22);
            // Only the status cell at the top and this footer cell get N(2).
            sc.N(2);

            table.b(sc);

            doc.d(table);
            doc.close();
            // Reached only if close() returned without an exception.
            pdfReady = true;
            // Only the save button announces the file; the share path hands it to the chooser
            // instead.
            if (action == 2) {
                AppAlerts.showPdfNotification(getApplicationContext(), filePath, saveFileName);
            }
        } catch (Exception e) {
            // A failed run also clears a ready flag left from an earlier success, so a share will
            // not send that older file.
            pdfReady = false;
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls generatePdf at once when storage writing is allowed. Otherwise it asks for permission
     * and onRequestPermissionsResult (code 1000) calls it. The runtime check is done only on SDK
     * versions above M.
     */
    public final void checkPermissionAndGenerate() {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Permission denied
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Show pop up to requerst permission
                requestPermissions(permissions, 1000);
            } else {
                // Permission already granted
                generatePdf();
            }
        } else {
            // System OS is marshmallow or lower
            generatePdf();
        }
    }
}
