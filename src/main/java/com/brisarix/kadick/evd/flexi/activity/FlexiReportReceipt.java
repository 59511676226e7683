/*
 * Shows one flexi recharge report, passed in the launching intent, as a receipt screen, and can
 * write the same data to a PDF that is then shared or announced in a notification. onCreate fills
 * the label and value views, picks SUCCESS or FAILURE from the report's error code, and shows the
 * logged-in agent's name and code. The share and save handlers record a pending action (1 for
 * share, 2 for save) before running the storage permission check. That check either writes the PDF
 * at once or asks for permission, and the permission result picks up the pending action.
 * createReceiptPdf leaves the file location in pdfFilePath and the outcome in pdfReady, and the
 * share path reads both right after the check returns.
 */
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

import androidx.appcompat.app.AppCompatActivity;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class FlexiReportReceipt extends AppCompatActivity {

    public final String logTag = "Acme-Store "+FlexiReportReceipt.class.getSimpleName();
    public TextView statusText, agentNameText;

    // for pdf
    public FlexiReport report;
    /**
     * Stays null until a report is shown or a PDF is built; createReceiptPdf sets it again and
     * uses it as the text of the PDF's status row.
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
     * Set by createReceiptPdf on each run; the share path builds its file and content URI from it.
     */
    public String pdfFilePath;
    /**
     * Becomes true only after a PDF closes without error and is cleared on any failure or denial,
     * so shareTxReceipt can tell whether the check it just ran produced a file.
     */
    public boolean pdfReady;
    /**
     * 0 means nothing pending, 1 means share and 2 means save; onRequestPermissionsResult and
     * createReceiptPdf branch on it.
     */
    public int pendingAction;
    public ImageView sendEmailButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before the layout is set; if it is missing, report is null, the
        // fill-in block below is skipped and the views keep the layout's own text.
        report = (FlexiReport) getIntent().getSerializableExtra("TRANSACTION_DATA");
        setContentView(R.layout.view_activity_flexi_receipt);
        sendEmailButton = findViewById(R.id.flexi_recharge_send_email);
        statusText = findViewById(R.id.flexi_receipt_transaction_status);

        transactionIdLabel = findViewById(R.id.flexi_receipt_label1);
        operatorLabel = findViewById(R.id.flexi_receipt_label2);
        planLabel = findViewById(R.id.flexi_receipt_label3);
        mobileLabel = findViewById(R.id.flexi_receipt_label4);
        amountLabel = findViewById(R.id.flexi_receipt_label5);
        refNoLabel = findViewById(R.id.flexi_receipt_label7);
        descriptionLabel = findViewById(R.id.flexi_receipt_label9);
        timeLabel = findViewById(R.id.flexi_receipt_label10);

        transactionIdValue = findViewById(R.id.flexi_receipt_value1);
        operatorValue = findViewById(R.id.flexi_receipt_value2);
        planValue = findViewById(R.id.flexi_receipt_value3);
        mobileValue = findViewById(R.id.flexi_receipt_value4);
        amountValue = findViewById(R.id.flexi_receipt_value5);
        refNoValue = findViewById(R.id.flexi_receipt_value7);
        descriptionValue = findViewById(R.id.flexi_receipt_value9);
        timeValue = findViewById(R.id.flexi_receipt_value10);

        agentNameText = findViewById(R.id.flexi_receipt_agent_name_and_code);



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
            // The amount is formatted with %s, so it appears in its plain string form after a
            // currency sign and a space, without grouping or fixed decimals.
            amountValue.setText(String.format("\u20A6 %s", report.getAmount()));
            refNoValue.setText(report.getReferenceNo());
            timeValue.setText(report.getCreateTime());

            // Only the error code "0" counts as success; a null or any other code takes the
            // FAILURE branch, because equalsIgnoreCase returns false for a null argument.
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

            // The email button is hidden only when a report was loaded; with no report, the
            // layout's own visibility stays.
            sendEmailButton.setVisibility(View.GONE);
        }

        // Share state starts empty for each instance, and a PDF is written again on every share or
        // save tap.
        pdfFilePath = null;
        pdfReady = false;
        pendingAction = 0;

        // Shows "NAME [CODE]" for the session user and needs a logged-in session, because the user
        // object is dereferenced with no check.
        agentNameText.setText(LoginSession.getInstance().getUser().getAgentName() + " [" + LoginSession.getInstance().getUser().getAgentCode() + "]");
    }

    /**
     * finishAffinity closes this activity and the activities below it in the task, so Back from
     * the home screen does not come back to this receipt.
     */
    public void goHome(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    public void goBack(View view) {
        // Going through the dispatcher runs any registered back callbacks as well as the
        // onBackPressed override.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * If permission is already held, the PDF is written synchronously inside
     * checkStoragePermission, so pdfReady is true by the check below. If a permission prompt is
     * shown instead, the grant calls this method again.
     */
    public void shareTxReceipt(View view) {
        // Set before the check so that a permission grant, which arrives later, knows to share
        // rather than only save.
        pendingAction = 1;
        checkStoragePermission();

        // This is false when a permission prompt was just shown or the PDF failed, and then this
        // call sends nothing.
        if(pdfReady) {
            try {
                File pdfFile = new File(pdfFilePath);
                // The authority must match a FileProvider declared for the app; if the file's path
                // is not covered by that provider, getUriForFile throws and the toast below
                // reports it.
                Uri path = FileProvider.getUriForFile(FlexiReportReceipt.this,
                        "com.brisarix.kadick.evd.flexi.provider", pdfFile);

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the app chosen in the chooser open the content URI.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Only API levels above M (24 and up) send the content URI; M itself and lower
                // send a plain file URI.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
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

    public void saveTxReceipt(View view) {
        // Value 2 makes createReceiptPdf post a notification for the new file once it is written.
        pendingAction = 2;
        checkStoragePermission();
    }

    /**
     * The runtime permission is asked for from API 23; lower levels write the file at once.
     * Request code 1000 must match the case in onRequestPermissionsResult.
     */
    public final void checkStoragePermission() {
        // check runtime storage permission
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            // The request returns at once, and the user's answer comes back in
            // onRequestPermissionsResult with this code.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            createReceiptPdf();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000: {
                // An empty grantResults array, as when the prompt is interrupted, counts as a
                // denial.
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Share runs the whole share path again, and now the check writes the file
                    // directly; any other pending value, including 0, only writes the PDF, and a
                    // notification follows only for 2.
                    if (pendingAction == 1) {
                        shareTxReceipt(null);
                    } else {
                        createReceiptPdf();
                    }
                } else {
                    Toast.makeText(FlexiReportReceipt.this, "Permission denied...!", Toast.LENGTH_SHORT).show();
                    pdfReady = false;
                }
            }
        }
    }

    public final void createReceiptPdf() {
        // The file goes in "<external storage>/evd". If the folder cannot be created, opening the
        // output stream below throws and the activity catch clears pdfReady.
        String mLocation = Environment.getExternalStorageDirectory().getAbsolutePath();
        // mkdir creates only this last folder under the storage root, and its result is not
        // checked.
        File fileFolder = new File(mLocation + File.separator + "evd");
        if (!fileFolder.exists())
            fileFolder.mkdir();

        Document document = new Document();
        // Both strings use the device clock and default locale; the date goes into the file name
        // and the full timestamp into the footer.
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
        // This repeats the success rule from onCreate and sets transactionStatus again, so the
        // status row matches the report even if onCreate never set it.
        if("0".equals(report.getErrorCode())) {
            desc = "Success";
            transactionStatus = "SUCCESS";
        } else {
            desc = "Failure";
            transactionStatus = "FAILURE";
        }

        // The name is agent code, then yyyy-MM-dd date, then "_FLEXI_RECHARGE_" and the
        // transaction id, then ".pdf". The same transaction on the same day gives the same path,
        // and the new FileOutputStream truncates the earlier file.
        pdfFilePath = fileFolder.getAbsolutePath() + File.separator + (LoginSession.getInstance().getUser().getAgentCode() + dateString + "_FLEXI_RECHARGE_" + report.getTransactionId() + ".pdf");
        // Same name without the folder; only the save notification uses it.
        String mFileName = LoginSession.getInstance().getUser().getAgentCode() + dateString + "_FLEXI_RECHARGE_" + report.getTransactionId() + ".pdf";
        AppLogger.debug("Acme-Store ", "mFilePath = "+pdfFilePath);

        String footer = "Printed @ " + timeStamp;

        try {
            // The output stream opens here, so a missing folder or denied write throws straight
            // into the outer catch before anything is drawn.
            PdfWriter.getInstance(document, new FileOutputStream(pdfFilePath));
            document.open();

            //adding logo to report
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.kadick_logo)).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect; the bytes are only an
            // in-memory copy for the PDF image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byte_array = stream.toByteArray();
            Image image = Image.getInstance(byte_array);
            // Absolute coordinates count in points from the bottom-left corner, so y 750 with a
            // 70-point height puts the logo at the top left. An absolutely placed image does not
            // push later paragraphs down, which is why the right-aligned heading shares that band.
            image.setAbsolutePosition(50, 750);
            image.scaleAbsolute(140f, 70f);
            document.add(image);

            // creating heading
            Color textColor = new Color(0, 0, 0, 68);
            Font headFont = new Font(Font.HELVETICA, 18, Font.NORMAL, Color.DARK_GRAY);
            Chunk chunk = new Chunk("Transaction Receipt", headFont);
            Paragraph heading = new Paragraph(chunk);
            heading.setAlignment(Element.ALIGN_RIGHT);
            document.add(heading);

            // add agent name and agent code to pdf
            Paragraph empty = new Paragraph("\n");
            document.add(empty);
            String agentNameAndCode = LoginSession.getInstance().getUser().getAgentName() + " [" + LoginSession.getInstance().getUser().getAgentCode() + "]";
            Font agentFont = new Font(Font.HELVETICA, 20, Font.BOLD, Color.DARK_GRAY);
            Paragraph agent = new Paragraph(agentNameAndCode, agentFont);
            agent.setAlignment(Element.ALIGN_CENTER);
            document.add(agent);


            document.add(new Paragraph("\n"));

            // creating receipt
            PdfPTable table = new PdfPTable(2);
            float[] columnWidth = {180, 260};
            table.setTotalWidth(columnWidth);
            table.setLockedWidth(true);

            Font fontStatus;
            // Green for success and red otherwise, by the same "0" rule as the status text.
            if("0".equalsIgnoreCase(report.getErrorCode())) {
                fontStatus = new Font(Font.HELVETICA, 20, Font.BOLD, new Color(2, 219, 24));
            } else {
                fontStatus = new Font(Font.HELVETICA, 20, Font.BOLD, new Color(250, 4, 0));
            }

            String tdIdLabel = "Transaction Id # :";
            String opLabel = "Operator :";
            String plLabel = "Plan :";
            String mblLabel = "Mobile :";
            String amLabel = "Amount :";
            String refLabel = "Ref No :";
            String desLabel = "Desc :";
            String timLabel = "Time :";

            Font table_header = new Font(Font.HELVETICA, 20, Font.NORMAL, Color.GRAY);
            Font table_data = new Font(Font.HELVETICA, 20, Font.NORMAL, Color.DARK_GRAY);
            Font footerFont = new Font(Font.HELVETICA, 12, Font.NORMAL, Color.DARK_GRAY);

            // One Border instance is shared by every cell event. The status row passes it in the
            // last two renderer positions, the data rows only in the last, and the footer in none.
            Border border = new Border();

            // The status row spans both columns, so it sits alone above the label and value pairs.
            PdfPCell statusHeaderCell = new PdfPCell(new Phrase(transactionStatus, fontStatus));
            statusHeaderCell.setMinimumHeight(45);
            statusHeaderCell.setPadding(5);
            statusHeaderCell.setHorizontalAlignment(Element.ALIGN_CENTER); //align cell content
            statusHeaderCell.setColspan(2);//column span
            statusHeaderCell.setBorder(Rectangle.NO_BORDER);
            statusHeaderCell.setCellEvent(new BorderRenderer(null, null, border, border));
            table.addCell(statusHeaderCell);

            // transaction id
            PdfPCell transactionIdLabelCell = new PdfPCell(new Phrase(tdIdLabel, table_header));
            transactionIdLabelCell.setMinimumHeight(45);
            transactionIdLabelCell.setPadding(5);
            transactionIdLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            transactionIdLabelCell.setBorder(Rectangle.NO_BORDER);
            transactionIdLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(transactionIdLabelCell);

            PdfPCell transactionIdValueCell = new PdfPCell(new Phrase(txId, table_data));
            transactionIdValueCell.setMinimumHeight(45);
            transactionIdValueCell.setPadding(5);
            transactionIdValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            transactionIdValueCell.setBorder(Rectangle.NO_BORDER);
            transactionIdValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(transactionIdValueCell);

            // operator
            PdfPCell operatorLabelCell = new PdfPCell(new Phrase(opLabel, table_header));
            operatorLabelCell.setMinimumHeight(45);
            operatorLabelCell.setPadding(5);
            operatorLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            operatorLabelCell.setBorder(Rectangle.NO_BORDER);
            operatorLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(operatorLabelCell);

            PdfPCell operatorValueCell = new PdfPCell(new Phrase(opr, table_data));
            operatorValueCell.setMinimumHeight(45);
            operatorValueCell.setBorder(Rectangle.TOP);
            operatorValueCell.setPadding(5);
            operatorValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            operatorValueCell.setBorder(Rectangle.NO_BORDER);
            operatorValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(operatorValueCell);

            // plan
            PdfPCell planLabelCell = new PdfPCell(new Phrase(plLabel, table_header));
            planLabelCell.setMinimumHeight(45);
            planLabelCell.setPadding(5);
            planLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            planLabelCell.setBorder(Rectangle.NO_BORDER);
            planLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(planLabelCell);

            PdfPCell planValueCell = new PdfPCell(new Phrase(plan, table_data));
            planValueCell.setMinimumHeight(45);
            planValueCell.setBorder(Rectangle.TOP);
            planValueCell.setPadding(5);
            planValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            planValueCell.setBorder(Rectangle.NO_BORDER);
            planValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(planValueCell);

            // mobile
            PdfPCell mobileLabelCell = new PdfPCell(new Phrase(mblLabel, table_header));
            mobileLabelCell.setMinimumHeight(45);
            mobileLabelCell.setPadding(5);
            mobileLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            mobileLabelCell.setBorder(Rectangle.NO_BORDER);
            mobileLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(mobileLabelCell);

            PdfPCell mobileValueCell = new PdfPCell(new Phrase(mbl, table_data));
            mobileValueCell.setMinimumHeight(45);
            mobileValueCell.setPadding(5);
            mobileValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            mobileValueCell.setBorder(Rectangle.NO_BORDER);
            mobileValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(mobileValueCell);

            // amount
            PdfPCell amountLabelCell = new PdfPCell(new Phrase(amLabel, table_header));
            amountLabelCell.setMinimumHeight(45);
            amountLabelCell.setPadding(5);
            amountLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            amountLabelCell.setBorder(Rectangle.NO_BORDER);
            amountLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(amountLabelCell);

            PdfPCell amountValueCell = new PdfPCell(new Phrase(amtValue, table_data));
            amountValueCell.setMinimumHeight(45);
            amountValueCell.setPadding(5);
            amountValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            amountValueCell.setBorder(Rectangle.NO_BORDER);
            amountValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(amountValueCell);

            // refNo
            PdfPCell refNoLabelCell = new PdfPCell(new Phrase(refLabel, table_header));
            refNoLabelCell.setMinimumHeight(45);
            refNoLabelCell.setPadding(5);
            refNoLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            refNoLabelCell.setBorder(Rectangle.NO_BORDER);
            refNoLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(refNoLabelCell);

            PdfPCell refNoValueCell = new PdfPCell(new Phrase(ref, table_data));
            refNoValueCell.setMinimumHeight(45);
            refNoValueCell.setPadding(5);
            refNoValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            refNoValueCell.setBorder(Rectangle.NO_BORDER);
            refNoValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(refNoValueCell);

            // desc
            PdfPCell descLabelCell = new PdfPCell(new Phrase(desLabel, table_header));
            descLabelCell.setMinimumHeight(45);
            descLabelCell.setPadding(5);
            descLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            descLabelCell.setBorder(Rectangle.NO_BORDER);
            descLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(descLabelCell);

            PdfPCell descValueCell = new PdfPCell(new Phrase(desc, table_data));
            descValueCell.setMinimumHeight(45);
            descValueCell.setPadding(5);
            descValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            descValueCell.setBorder(Rectangle.NO_BORDER);
            descValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(descValueCell);

            // time
            PdfPCell timeLabelCell = new PdfPCell(new Phrase(timLabel, table_header));
            timeLabelCell.setMinimumHeight(45);
            timeLabelCell.setPadding(5);
            timeLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            timeLabelCell.setBorder(Rectangle.NO_BORDER);
            timeLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(timeLabelCell);

            PdfPCell timeValueCell = new PdfPCell(new Phrase(time, table_data));
            timeValueCell.setMinimumHeight(45);
            timeValueCell.setPadding(5);
            timeValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            timeValueCell.setBorder(Rectangle.NO_BORDER);

            // Spans both columns as the last row and carries the "Printed @" timestamp taken when
            // this method started.
            PdfPCell footerCell = new PdfPCell(new Phrase(footer, footerFont));
            footerCell.setMinimumHeight(45);
            footerCell.setPadding(6);
            footerCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            footerCell.setBorderWidth(1f);
            footerCell.setBorder(Rectangle.NO_BORDER);
            footerCell.setCellEvent(new BorderRenderer(null, null, null, null));
            footerCell.setColspan(2);//column span

            // This event is attached after the footer is built; only the order of the addCell
            // calls decides the row order, so the time row still comes before the footer.
            timeValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(timeValueCell);
            table.addCell(footerCell);


            // add table to document
            document.add(table);

            // pdfReady turns true only after the document closes without error. Any earlier
            // exception leaves it false through the activity catch.
            document.close();
            pdfReady = true;

            // Only a save posts a notification; a share instead reads pdfReady back in
            // shareTxReceipt.
            if(pendingAction == 2) {
                try {
                    // If the notification fails, the error is only logged; the PDF stays on disk
                    // and pdfReady stays true unless the logging itself throws.
                    AppAlerts.showPdfNotification(getApplicationContext(), pdfFilePath, mFileName);
                } catch (Exception e) {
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
            // Any failure from opening the stream to closing the document lands here, so a share
            // does not go ahead, and the toast shows the exception message.
            pdfReady = false;
            Toast.makeText(FlexiReportReceipt.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
