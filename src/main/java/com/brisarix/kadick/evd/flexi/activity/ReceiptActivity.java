/*
 * Shows one payment report passed in through the launching intent and can turn it into a PDF
 * receipt file that is saved or shared. onCreate reads the report from the "TRANSACTION_DATA"
 * extra, fills a fixed set of label and value views and colours a status banner. The save and
 * share buttons set the action field and call checkPermissionAndGenerate, which either runs
 * generatePdf at once or asks for storage permission and resumes from onRequestPermissionsResult.
 * generatePdf writes the file, records its path in filePath and sets pdfReady, which
 * shareTxReceipt reads right after the call. The action value also decides whether a save
 * notification is shown.
 */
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

import androidx.appcompat.app.AppCompatActivity;

import app.ui.render.Border;
import app.ui.render.BorderRenderer;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import java.awt.Color;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Chunk;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ReceiptActivity extends AppCompatActivity {
    /**
     * Value views, one per report field, filled in onCreate. agentNameAndCode is filled from the
     * login session rather than the report.
     */
    public TextView statusView, idValue, amountValue, statusValue, paymentDateValue, retailerCodeValue, retailerTypeValue,
            paymentTypeValue, paymentModeValue, approvedAmountValue, referenceValue, accountValue, commentsValue, approverCommentsValue,
            agentNameAndCode;
    /**
     * Label views, paired by index with the value views (receipt_labelN beside receipt_valueN).
     * Their text is fixed in onCreate.
     */
    public TextView idLabel, amountLabel, statusLabel, paymentDateLabel, retailerCodeLabel, retailerTypeLabel,
            paymentTypeLabel, paymentModeLabel, approvedAmountLabel, referenceLabel, accountLabel, commentsLabel, approverCommentsLabel;
    /**
     * Bound in onCreate and always set to GONE there.
     */
    public RelativeLayout detailsLayout;
    public PaymentReport paymentReport;
    /**
     * Absolute path of the most recently generated PDF. It is null until generatePdf builds a
     * name, and shareTxReceipt opens this path.
     */
    public String filePath;
    /**
     * True only after generatePdf has closed the document without an exception. It is reset to
     * false on failure, on a permission denial and in onCreate.
     */
    public boolean pdfReady;
    /**
     * Pending button action: 0 for none, 1 for share (shareTxReceipt) and 2 for save
     * (saveTxReceipt). It picks the branch in onRequestPermissionsResult and decides whether
     * generatePdf shows the save notification.
     */
    public int action;

    /**
     * Routes back through the dispatcher, so any registered back callbacks run before the activity
     * closes.
     */
    public void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_activity_receipt);
        // The extra must hold a PaymentReport under "TRANSACTION_DATA"; a different type fails the
        // cast.
        paymentReport = (PaymentReport) getIntent().getExtras().getSerializable("TRANSACTION_DATA");
        // All view binding and filling happens only when a report is present.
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

            // The id is converted with String.valueOf. The amount fields use "₦ %s", which prints
            // the value's string form, so an amount whose string form is 1500 shows as "₦ 1500".
            idValue.setText(String.valueOf(paymentReport.getId()));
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

            // Status matching is case-insensitive on the full strings "A-Approved" and
            // "P-Pending". Any other value, including null, falls through to FAILURE in red.
            // generatePdf applies the same three-way split to its status font, so keep both in
            // step.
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
        // Clears per-screen PDF state, so nothing is shared until generatePdf succeeds again.
        filePath = null;
        pdfReady = false;
        action = 0;
        // Shows the session user as "NAME [CODE]", the same string generatePdf puts under the PDF
        // header.
        agentNameAndCode.setText(LoginSession.getInstance().getUser().getAgentName() + " ["
                + LoginSession.getInstance().getUser().getAgentCode() + "]");
    }

    /**
     * When permission is already held (or the SDK is below M), checkPermissionAndGenerate runs
     * generatePdf synchronously, so pdfReady and filePath are up to date when the check below
     * runs.
     */
    public void shareTxReceipt(View view) {
        action = 1; // share
        checkPermissionAndGenerate();
        // Shares only when pdfReady is set, that is, when the latest generatePdf finished. If a
        // permission prompt was shown instead, the grant in onRequestPermissionsResult calls this
        // method again.
        if (pdfReady) {
            try {
                File file = new File(filePath);
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws and the catch below shows a toast.
                Uri uri = FileProvider.getUriForFile(this, "com.brisarix.kadick.evd.flexi.provider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // FLAG_GRANT_READ_URI_PERMISSION lets the app chosen in the chooser read the
                // content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // From SDK N on, the content URI from FileProvider is attached. Older versions get
                // a plain file URI for the same file.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                intent.setType("application/pdf");
                // The chooser lets the user pick the target app each time.
                startActivity(Intent.createChooser(intent, "Share Receipt via"));
            } catch (Exception e) {
                // Any failure while building or starting the share intent only shows a toast with
                // the exception message.
                Toast.makeText(this, "Exception in sharing: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the payment report list. finishAffinity then closes this activity and the activities
     * beneath it in the same task affinity.
     */
    public void goHome(View view) {
        startActivity(new Intent(this, PaymentReportActivity.class));
        finishAffinity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1000 is the request code passed by checkPermissionAndGenerate; other codes are ignored.
        switch (requestCode) {
            case 1000:
                // if request is cancelled, result array is empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted: a waiting share generates and shares the PDF
                    if (action == 1) {
                        // Re-entering shareTxReceipt calls checkPermissionAndGenerate again.
                        // Permission is now granted, so it generates the PDF and shares it in one
                        // pass.
                        shareTxReceipt(null);
                    } else {
                        // Reached for save (action 2), which then shows the notification. With
                        // action 0 the PDF is written and no notification appears.
                        generatePdf();
                    }
                } else {
                    Toast.makeText(this, "Permission denied...!", Toast.LENGTH_SHORT).show();
                    // A denial leaves any earlier file in place but marks it not ready.
                    pdfReady = false;
                }
            break;
        }
    }

    /**
     * Unlike share, nothing else runs here. The notification for the saved file is raised inside
     * generatePdf once the write succeeds.
     */
    public void saveTxReceipt(View view) {
        action = 2; // save
        checkPermissionAndGenerate();
    }

    /**
     * Builds the receipt PDF with OpenPDF in this order: logo, right-aligned title, centred agent
     * line, then a two-column table. The table has a spanning status row, thirteen label/value
     * rows and a spanning footer with the print time. Every field comes from paymentReport and the
     * login session, so paymentReport must be non-null. Any exception, including file or image
     * failures, is caught, pdfReady is cleared and a toast shows the message.
     */
    public final void generatePdf() {
        // The receipts go in an "evd" folder directly under the external storage root. mkdir
        // creates only that one level. If the folder cannot be created, opening the output stream
        // below throws and ends in the catch.
        String evdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "evd";
        File evdFolder = new File(evdPath);
        if (!evdFolder.exists()) {
            evdFolder.mkdir();
        }
        Document doc = new Document();
        // timeStamp (date only) goes into the file name. ts (date and time) goes into the printed
        // footer.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
        String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis());
        // The name is agent code, then the date with no separator, then "_" + payment type + "_" +
        // id + ".pdf". For example, code C, type T and id 42 give "C" + yyyy-MM-dd + "_T_42.pdf".
        // Generating the same report twice on one day reuses the name, and FileOutputStream
        // overwrites the earlier file.
        filePath = evdFolder.getAbsolutePath() + File.separator + LoginSession.getInstance().getUser().getAgentCode() + timeStamp + "_" +
                paymentReport.getPaymentType() + "_" + paymentReport.getId() + ".pdf";
        // The same name without the folder, passed to the save notification.
        String saveFileName = LoginSession.getInstance().getUser().getAgentCode() + timeStamp + "_" +
                paymentReport.getPaymentType() + "_" + paymentReport.getId() + ".pdf";
        AppLogger.debug("Kadick-Retail ", "mFilePath = " + filePath);
        String footerText =  "Printed @ " + ts;
        try {
            // The writer must be attached before open. The FileOutputStream creates or truncates
            // the file right away, so a failed run can leave a partial file at filePath.
            PdfWriter.getInstance(doc, new FileOutputStream(filePath));
            doc.open();

            Drawable d = getResources().getDrawable(R.drawable.kadick_logo);
            // The logo resource must be a bitmap drawable; anything else throws
            // ClassCastException, which the catch turns into a toast.
            BitmapDrawable bitDw = ((BitmapDrawable) d);
            Bitmap bmp = bitDw.getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image image = Image.getInstance(stream.toByteArray());
            // Absolute position is in points from the bottom-left of the page, so the logo sits
            // near the top-left outside the normal flow. The title below is right-aligned so it
            // does not run over it.
            image.setAbsolutePosition(50f, 750f);
            image.scaleAbsolute(140f, 70f);// Scale image's width and height
            doc.add(image);

            Font headerFont = new Font(Font.HELVETICA, 18, Font.NORMAL, Color.DARK_GRAY);
            Chunk headerText = new Chunk("Transaction Receipt", headerFont);
            Paragraph header = new Paragraph(headerText);
            header.setAlignment(Element.ALIGN_RIGHT);
            doc.add(header);
            // Empty paragraphs act as vertical spacing between blocks.
            doc.add(new Paragraph("\n"));

            String agentNameCode = LoginSession.getInstance().getUser().getAgentName() + " ["
                    + LoginSession.getInstance().getUser().getAgentCode() + "]";

            Font agentNameFont = new Font(Font.HELVETICA, 20, Font.BOLD, Color.DARK_GRAY);
            Paragraph agentInfo = new Paragraph(agentNameCode, agentNameFont);
            agentInfo.setAlignment(Element.ALIGN_CENTER);
            doc.add(agentInfo);
            doc.add(new Paragraph("\n"));

            // Two columns with fixed widths of 180 and 260 points, 440 in total. setLockedWidth
            // makes these absolute widths apply instead of a percentage of the page width.
            PdfPTable table = new PdfPTable(2);
            table.setTotalWidth(new float[]{180, 260});
            table.setLockedWidth(true);

            Font statusTextFont;
            Font dataTextFont = new Font(Font.HELVETICA, 20, Font.NORMAL, Color.GRAY);
            Font textFont = new Font(Font.HELVETICA, 20, Font.NORMAL, Color.DARK_GRAY);
            Font footerFont = new Font(Font.HELVETICA, 12, Font.NORMAL, Color.DARK_GRAY);
            Border border = new Border();

            // Same case-insensitive split as onCreate, with bold green, orange or red for the
            // status row. Any unmatched or null status gets red.
            if ("A-Approved".equalsIgnoreCase(paymentReport.getPaymentStatus())) {
                statusTextFont = new Font(Font.HELVETICA, 20, Font.BOLD,
                        new Color(2, 219, 24));
            } else if ("P-Pending".equalsIgnoreCase(paymentReport.getPaymentStatus())) {
                statusTextFont = new Font(Font.HELVETICA, 20, Font.BOLD,
                        new Color(214, 111, 47));
            } else {
                statusTextFont = new Font(Font.HELVETICA, 20, Font.BOLD,
                        new Color(250, 4, 0));
            }

            PdfPCell sc;

            // The first row shows the raw status string, such as "A-Approved", across both columns
            // (colspan 2). The value cell in the Status row below shows the same string in plain
            // text.
            sc = new PdfPCell(new Phrase(paymentReport.getPaymentStatus(), statusTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_CENTER);
            sc.setColspan(2);
            // Library borders are switched off on every cell. Visible lines come only from the
            // BorderRenderer cell event, which the table calls when it draws the cell.
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br = new BorderRenderer(null, null, border, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br);
            table.addCell(sc);

            // 1st row
            sc = new PdfPCell(new Phrase("Id # :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br0 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br0);
            table.addCell(sc);

            // Label cells use ALIGN_LEFT and value cells ALIGN_RIGHT throughout; keep that pairing
            // when adding a row.
            sc = new PdfPCell(new Phrase("" + paymentReport.getId(), textFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br1 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br1);
            table.addCell(sc);

            // 2nd row
            sc = new PdfPCell(new Phrase("Amount :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br2 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br2);
            table.addCell(sc);

            // Formatted the same way as the on-screen amount, as "₦ " plus the value's string
            // form.
            sc = new PdfPCell(new Phrase(String.format("₦ %s", paymentReport.getPaymentAmount()), textFont));
            sc.setMinimumHeight(45);
            sc.setBorder(Rectangle.TOP);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br3 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br3);
            table.addCell(sc);

            // 3rd row
            sc = new PdfPCell(new Phrase("Status :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br4 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br4);
            table.addCell(sc);

            sc = new PdfPCell(new Phrase(paymentReport.getPaymentStatus(), textFont));
            sc.setMinimumHeight(45);
            sc.setBorder(Rectangle.TOP);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br5 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br5);
            table.addCell(sc);

            // 4th row
            sc = new PdfPCell(new Phrase("Payment Date :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br6 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br6);
            table.addCell(sc);

            sc = new PdfPCell(new Phrase(paymentReport.getPaymentDate(), textFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br7 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br7);
            table.addCell(sc);

            // 5th row
            sc = new PdfPCell(new Phrase("Retailer Code :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br8 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br8);
            table.addCell(sc);

            sc = new PdfPCell(new Phrase(paymentReport.getPartyCode(), textFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br9 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br9);
            table.addCell(sc);

            // 6th row
            sc = new PdfPCell(new Phrase("Retailer Type :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br10 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br10);
            table.addCell(sc);

            sc = new PdfPCell(new Phrase(paymentReport.getPartyType(), textFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br11 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br11);
            table.addCell(sc);

            // 7th row
            sc = new PdfPCell(new Phrase("Payment Type :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br12 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br12);
            table.addCell(sc);

            sc = new PdfPCell(new Phrase(paymentReport.getPaymentType(), textFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br13 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br13);
            table.addCell(sc);

            // 8th row
            sc = new PdfPCell(new Phrase("Payment Mode :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br14 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br14);
            table.addCell(sc);

            sc = new PdfPCell(new Phrase(paymentReport.getPaymentMode(), textFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br15 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br15);
            table.addCell(sc);

            // 9th row
            sc = new PdfPCell(new Phrase("Approved Amount :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br16 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br16);
            table.addCell(sc);

            sc = new PdfPCell(new Phrase(String.format("₦ %s", paymentReport.getApprovedAmount()), textFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br17 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br17);
            table.addCell(sc);

            // 10th row
            sc = new PdfPCell(new Phrase("Ref # :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br18 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br18);
            table.addCell(sc);

            sc = new PdfPCell(new Phrase(paymentReport.getReferenceNo(), textFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br19 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br19);
            table.addCell(sc);

            // 11th row
            sc = new PdfPCell(new Phrase("Account :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br20 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br20);
            table.addCell(sc);

            sc = new PdfPCell(new Phrase(paymentReport.getPaymentAccount(), textFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br21 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br21);
            table.addCell(sc);

            // 12th row
            sc = new PdfPCell(new Phrase("Comments :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br24 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br24);
            table.addCell(sc);

            sc = new PdfPCell(new Phrase(paymentReport.getComments(), textFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br25 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br25);
            table.addCell(sc);

            // 13th row
            sc = new PdfPCell(new Phrase("Approver Comments :", dataTextFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br26 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br26);
            table.addCell(sc);

            sc = new PdfPCell(new Phrase(paymentReport.getAppoverComments(), textFont));
            sc.setMinimumHeight(45);
            sc.setPadding(5);
            sc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br27 = new BorderRenderer(null, null, null, border);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br27);
            table.addCell(sc);

            // 14th row
            sc = new PdfPCell(new Phrase(footerText, footerFont));
            sc.setMinimumHeight(45);
            sc.setPadding(6);
            sc.setHorizontalAlignment(Element.ALIGN_LEFT);
            sc.setBorderWidth(1f);
            sc.setBorder(Rectangle.NO_BORDER);
// Create wrapper object
            BorderRenderer br22 = new BorderRenderer(null, null, null, null);
// Use the wrapper object to wrap the cell
            sc.setCellEvent(br22);
            // Only the status cell at the top and this footer cell get setColspan(2).
            sc.setColspan(2);

            table.addCell(sc);

            // close finishes writing and closes the file. pdfReady is set only after that, so a
            // reader of filePath never gets a half-written document reported as ready.
            doc.add(table);
            doc.close();
            pdfReady = true;
            // Only the save flow shows the notification. Share relies on shareTxReceipt reading
            // pdfReady after this returns.
            if (action == 2) {
                AppAlerts.showPdfNotification(getApplicationContext(), filePath, saveFileName);
            }
        } catch (Exception e) {
            // The toast text is the exception message, which may be null for some exceptions.
            pdfReady = false;
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls generatePdf at once when storage writing is allowed. Otherwise it asks for permission
     * and onRequestPermissionsResult (code 1000) calls it. The runtime check is done from SDK
     * version M on.
     */
    public final void checkPermissionAndGenerate() {
        // Runtime permission prompts exist only from SDK M on. Older versions were granted storage
        // at install, so generation runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the denied state triggers a request. The user's answer arrives asynchronously
            // in onRequestPermissionsResult, so this method returns before any PDF exists.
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
            // System OS is older than marshmallow
            generatePdf();
        }
    }
}
