/*
 * Displays the details of one transaction receipt passed in through the intent extra
 * LAST_10_TRANSACTION_DATA, and lets the user email it, save it as a PDF, or share that PDF. The
 * email button builds a Retrofit client on each tap. It posts a SendMailRequest filled from
 * LoginSession and the receipt, and hands the reply to ReportLast10TransactionDetailMailCallback.
 * Saving and sharing both go through checkStoragePermission, which either calls createReceiptPdf
 * at once or asks for storage access and resumes in onRequestPermissionsResult. The fields
 * shareMode, filePath and pdfCreated carry state between these steps: shareMode picks what happens
 * after the PDF is written, filePath names the file, and pdfCreated tells shareTxReceipt whether
 * there is a file to send.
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

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.SendMailRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.Receipts;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ReportLast10TransactionDetailMailCallback;
import app.network.api.SendMailApi;
import app.network.http.client.HttpClientProvider;
import app.ui.render.Border;
import app.ui.render.BorderRenderer;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import java.awt.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportLast10TransactionDetailActivity extends AppCompatActivity {

    public final String logTag = "Kadick-Retail " + ReportLast10TransactionDetailActivity.class.getName(); // tag used for debug  logging.
    public TextView labelTransactionId, labelOperator, labelPlan, labelMobile, labelAmount, labelRefNo, labelDesc, labelTime;
    /**
     * Value of shareMode when the PDF is only to be written. shareTxReceipt sets 1, which shares
     * after creation, and saveTxReceipt sets 2, which posts a notification after creation.
     */
    public final static int DEFAULT_MODE = 0;
    public Retrofit retrofit;
    /**
     * Read from the intent in onCreate. It is null when the extra is missing, and then every
     * receipt-derived value stays unset.
     */
    public Receipts receipt;
    /**
     * Set by createReceiptPdf to SUCCESS or FAILURE and drawn as the top cell of the PDF table.
     */
    public String statusText = null;
    /**
     * True only after createReceiptPdf has closed the document. A failure while writing, or a
     * denied permission, sets it back to false.
     */
    public boolean pdfCreated;
    public int shareMode;
    /**
     * Absolute path of the PDF written by createReceiptPdf; it stays null while there is no
     * receipt.
     */
    public String filePath;
    public ImageView sendEmailButton;
    public TextView transactionStatusText;
    public TextView valueTransactionId, valueOperator, valuePlan, valueMobile, valueAmount, valueRefNo, valueDesc, valueTime;
    /**
     * Pending email request, kept so cancelMailRequest can cancel it.
     */
    public Call<ResponseBody> mailCall;
    public TextView agentNameText;
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent, so the receipt block below
        // is skipped and the views keep their layout contents.
        receipt = (Receipts) intent.getSerializableExtra("LAST_10_TRANSACTION_DATA");
        setContentView(R.layout.view_activity_last_ten_transaction_receipt);
        sendEmailButton = (ImageView) findViewById(R.id.flexi_recharge_send_email);
        transactionStatusText = (TextView) findViewById(R.id.last_ten_transaction_transaction_status);
        labelTransactionId =  (TextView)findViewById(R.id.last_ten_transaction_label1);
        labelOperator = (TextView) findViewById(R.id.last_ten_transaction_label2);
        labelPlan = (TextView)findViewById(R.id.last_ten_transaction_label3);
        labelMobile = (TextView)findViewById(R.id.last_ten_transaction_label4);
        labelAmount = (TextView)findViewById(R.id.last_ten_transaction_label5);
        labelRefNo = (TextView)findViewById(R.id.last_ten_transaction_label7);
        labelDesc = (TextView)findViewById(R.id.last_ten_transaction_label9);
        labelTime = (TextView)findViewById(R.id.last_ten_transaction_label10);
        valueTransactionId = (TextView)findViewById(R.id.last_ten_transaction_value1);
        valueOperator = (TextView) findViewById(R.id.last_ten_transaction_value2);
        valuePlan = (TextView)findViewById(R.id.last_ten_transaction_value3);
        valueMobile = (TextView)findViewById(R.id.last_ten_transaction_value4);
        valueAmount = (TextView)findViewById(R.id.last_ten_transaction_value5);
        valueRefNo = (TextView)findViewById(R.id.last_ten_transaction_value7);
        valueDesc = (TextView)findViewById(R.id.last_ten_transaction_value9);
        valueTime = (TextView)findViewById(R.id.last_ten_transaction_value10);
        agentNameText = findViewById(R.id.last_ten_transaction_agent_name_and_code);
        if (receipt !=null) {
            AppLogger.debug("Kadick-Retail ", "receipt = "+receipt.toString());
            // The send button is made visible only here, so without a receipt it keeps whatever
            // visibility the layout gives it.
            sendEmailButton.setVisibility(View.VISIBLE);
            AppLogger.debug("Kadick-Retail ", "Flexi Receipt: "+receipt.toString());
            labelTransactionId.setText("Transaction Id # :");
            labelOperator.setText("Operator :");
            labelPlan.setText("Plan :");
            labelMobile.setText("Mobile : ");
            labelAmount.setText("Amount : ");
            labelRefNo.setText("Ref No :");
            labelDesc.setText("Desc :");
            labelTime.setText("Time : ");
            valueTransactionId.setText(String.valueOf(receipt.getSeqNum()));
            valueOperator.setText(receipt.getOperatorCode());
            valuePlan.setText(receipt.getOprPlan());
            valueMobile.setText(receipt.getMobileNumber());
            // The naira sign is followed by the amount exactly as received, e.g. 1500 shows as the
            // sign, a space and 1500, unlike the grouped form sent by email.
            valueAmount.setText(String.format("\u20A6 %s", receipt.getAmount()));
            valueRefNo.setText(receipt.getRefno());
            valueTime.setText(receipt.getDateLabel());
            // Only a status of "S" in any letter case counts as success. Every other value,
            // including null, shows FAILURE in red.
            if ("S".equalsIgnoreCase(receipt.getStatus())) {
                transactionStatusText.setText("SUCCESS");
                transactionStatusText.setTextColor(getResources().getColor(R.color.custom_green));
                valueDesc.setText("Success");
            }
            else {
                transactionStatusText.setText("FAILURE");
                transactionStatusText.setTextColor(getResources().getColor(R.color.custom_red));
                valueDesc.setText("Failure");
            }
        }
        // These resets run on every creation of the activity. After a recreation, a PDF written
        // earlier is not known to shareTxReceipt until createReceiptPdf runs again.
        filePath = null;
        pdfCreated = false;
        shareMode = DEFAULT_MODE;
        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogger.debug(logTag, "inside email");
                try {
                    // The dialog is stopped in the catch blocks below when building or sending the
                    // request throws. On the normal path it is still showing when this handler
                    // returns, with the request in flight.
                    AppAlerts.startProgressDialog(ReportLast10TransactionDetailActivity.this, "Send Email", "Please wait. Email sending in progress...");
                    //URL codes
                    final Retrofit.Builder builder = new Retrofit.Builder();
                    // The base URL is the session's server address followed by the evdweb_base
                    // string. Retrofit rejects a malformed URL, or one whose path does not end in
                    // a slash, with IllegalArgumentException, which the first catch reports as an
                    // invalid server.
                    builder.baseUrl(LoginSession.getInstance().getServerURL() + getString(R.string.evdweb_base));
                    builder.addConverterFactory(GsonConverterFactory.create());
                    builder.client(HttpClientProvider.getClient());
                    // A new Retrofit instance is built on every tap; the field keeps it so
                    // cancelMailRequest can drop it.
                    retrofit = builder.build();
                    SendMailApi apiService = retrofit.create(SendMailApi.class);
                    SendMailRequest sendMailRequest = new SendMailRequest();
                    sendMailRequest.setUsername(LoginSession.getInstance().getUser().getUserName());
                    sendMailRequest.setUserId(LoginSession.getInstance().getUser().getUserId());
                    sendMailRequest.setSessionKey(LoginSession.getInstance().getKey());
                    sendMailRequest.setCountryId(LoginSession.getInstance().getUser().getCountryId());
                    sendMailRequest.setImei(LoginSession.getInstance().getSerialNo());
                    // amt starts as the raw amount, so a value that does not parse is sent
                    // unchanged.
                    String amt = receipt.getAmount();
                    try {
                        double amtValue = Double.parseDouble(receipt.getAmount());
                        // DecimalFormat groups by the size of the last group, three digits here.
                        // For example, 1234567.5 becomes 1,234,567.50, using the default locale's
                        // separators. parseDouble throws on null or non-numeric text, and that is
                        // only logged.
                        DecimalFormat decimalFormat = new DecimalFormat("###,####,###,##0.00");
                        amt = decimalFormat.format(amtValue);
                    } catch (Exception e) {
                        AppLogger.debug(logTag, "Exception in parsing amount in NGN format");
                    }
                    sendMailRequest.setAmount(amt);
                    sendMailRequest.setEmail(LoginSession.getInstance().getUser().getEmail());
                    sendMailRequest.setMobileNumber(receipt.getMobileNumber());
                    sendMailRequest.setPlanText(receipt.getOprPlan());
                    sendMailRequest.setDateString(receipt.getDateLabel());
                    sendMailRequest.setOperatorCode(receipt.getOperatorCode());
                    sendMailRequest.setTransactionNo(receipt.getSeqNum());
                    sendMailRequest.setStatusLabel(receipt.getStatusLabel());
                    sendMailRequest.setRequestType("FLEXI");
                    sendMailRequest.setEmail(LoginSession.getInstance().getUser().getEmail());
                    AppLogger.debug(logTag, "inside email " + sendMailRequest);
                    // enqueue sends the request off the main thread and delivers the outcome to
                    // the callback, which is given this activity.
                    mailCall = apiService.sendMail(sendMailRequest);
                    mailCall.enqueue(new ReportLast10TransactionDetailMailCallback(ReportLast10TransactionDetailActivity.this));
                } catch (IllegalArgumentException e) {
                    AppAlerts.stopProgressDialog();
                    AppLogger.error(logTag, "Invalid Server: " + e.getMessage());
                    // Cancels whatever call is stored, which can be one left from an earlier tap
                    // when this tap failed before a new call was made, and clears retrofit.
                    cancelMailRequest(true);
                    Toast.makeText(ReportLast10TransactionDetailActivity.this, "Email Send: Invalid Server", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    AppAlerts.stopProgressDialog();
                    AppLogger.error(logTag, "General Error: " + e.getMessage());
                    cancelMailRequest(true);
                    Toast.makeText(ReportLast10TransactionDetailActivity.this, "Email Send: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs whether or not a receipt was passed. It needs a user in LoginSession, since a null
        // user throws here and onCreate fails.
        agentNameText.setText(LoginSession.getInstance().getUser().getAgentName() + " [" + LoginSession.getInstance().getUser().getAgentCode() + "]");
    }

    /**
     * This Method is a handler for the pdf share button
     */
    public void shareTxReceipt(View view) {
        // Set before the permission check so that onRequestPermissionsResult comes back here after
        // a grant.
        shareMode = 1;
        // When a permission prompt is needed, the PDF is only created later in
        // onRequestPermissionsResult. In that case pdfCreated is still false on this tap and no
        // share sheet opens; the grant calls this method again. A PDF made earlier in this
        // instance keeps pdfCreated true.
        checkStoragePermission();
        if (pdfCreated) {
            try {
                File file = new File(filePath);
                // The content URI is built on every API level, so it can throw even where the file
                // URI is sent instead. getUriForFile throws when the authority matches no declared
                // FileProvider or the file lies outside its configured paths, and the catch below
                // shows that as a toast.
                Uri bmpUri = FileProvider.getUriForFile(this, "com.brisarix.kadick.evd.flexi.provider", file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the app that receives the share read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Only API 24 and up, that is greater than M, send the content URI. API 23 and
                // below send a plain file URI to the same path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
                }
                shareIntent.setType("application/pdf");
                startActivity(Intent.createChooser(shareIntent, "Share Receipt via"));
            } catch (Exception e) {
                Toast.makeText(this, "Exception in sharing: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /***
     * This method creates a pdf file according to the user receipt found
     */

    public final void createReceiptPdf() {
        // PDFs go to an evd folder at the root of external storage. The result of mkdir is not
        // checked, so a folder that cannot be made surfaces as the FileOutputStream failure caught
        // below.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(path + File.separator + "evd");
        if (!dir.exists()) {
            dir.mkdir();
        }

        Document document = new Document();

        // currentDate becomes part of the file name, so saving the same transaction again on the
        // same day for the same agent writes to the same path. printedDate goes into the footer.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
        String printedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis());
        String amount = null;
        String plan = null;
        String dateString = null;
        String refno = null;
        String mobileNumber = null;
        String transactionRecordId = null;
        String operatorCode = null;
        String onlineAttachmentName = null;
        String statusLabel = null;
        // Without a receipt every value stays null and filePath is not set.
        if (receipt != null) {
            transactionRecordId = String.valueOf(receipt.getSeqNum());
            operatorCode = receipt.getOperatorCode();
            plan = receipt.getOprPlan();
            mobileNumber = receipt.getMobileNumber();
            amount = String.format("\u20A6 %s", receipt.getAmount());
            refno = receipt.getRefno();
            dateString = receipt.getDateLabel();
            // Same rule as in onCreate: only "S" in any letter case is success.
            if ("S".equalsIgnoreCase(receipt.getStatus())) {
                statusText = "SUCCESS";
                statusLabel = "Success";
            } else {
                statusText = "FAILURE";
                statusLabel = "Failure";
            }
            // The name joins agent code and date with no separator. For example, agent code AG1
            // and sequence number 42 give AG1, then the yyyy-MM-dd date, then
            // _FLEXI_RECHARGE_42.pdf. onlineAttachmentName is the same name without the folder.
            filePath = dir.getAbsolutePath() + File.separator + LoginSession.getInstance().getUser().getAgentCode()+currentDate + "_FLEXI_RECHARGE_" + receipt.getSeqNum() + ".pdf";
            onlineAttachmentName = LoginSession.getInstance().getUser().getAgentCode() + currentDate + "_FLEXI_RECHARGE_" + receipt.getSeqNum() + ".pdf";
        }
        AppLogger.debug("Kadick-Retail ", "mFilePath = " + filePath);
        String footer = "Printed @ " + printedDate;
        try {
            // new FileOutputStream(null) throws NullPointerException when there is no receipt.
            // That lands in the activity catch with pdfCreated false, and nothing after it runs. An
            // existing file at this path is truncated.
            PdfWriter.getInstance(document, new FileOutputStream(filePath));
            document.open();
            // The logo resource must be a bitmap drawable. Any other drawable type makes this cast
            // throw ClassCastException, which the outer catch handles.
            Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.kadick_logo)).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect. The encoded bytes are read
            // back by the PDF library as an image.
            icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            Image image = Image.getInstance(byteArray);
            // Coordinates are points from the page's bottom-left corner. On the default A4 page of
            // 595 by 842 points, the 70-point-high logo spans 750 to 820, near the top, and sits
            // apart from the flowing text.
            image.setAbsolutePosition(50f, 750f);
            image.scaleAbsolute(140f, 70f);
            document.add(image);

            Font headerFont = new Font(Font.HELVETICA, 18.0f, Font.NORMAL, Color.DARK_GRAY);
            Chunk headerChunk = new Chunk("Transaction Receipt", headerFont);
            Paragraph paraHeader = new Paragraph(headerChunk);
            paraHeader.setAlignment(Element.ALIGN_RIGHT);
            document.add(paraHeader);


    // Paragraphs holding only a newline act as vertical spacers.
    document.add(new Paragraph("\n"));
            String agentNameAndCode = LoginSession.getInstance().getUser().getAgentName() + " [" + LoginSession.getInstance().getUser().getAgentCode() + "]";
            Font headerFont1 = new Font(Font.HELVETICA, 20.0f, Font.BOLD, Color.DARK_GRAY);
            Paragraph paraHeader1 = new Paragraph(agentNameAndCode, headerFont1);
            paraHeader1.setAlignment(Element.ALIGN_CENTER);
            document.add(paraHeader1);
            document.add(new Paragraph("\n"));
            PdfPTable table = new PdfPTable(2);
            // Column widths are absolute points. Locking the total at 180 + 260 = 440 keeps the
            // table from stretching to the page's text width.
            float[] columnWidths1 = {180, 260};
            table.setTotalWidth(columnWidths1);
            table.setLockedWidth(true);

            int fontFamily = Font.HELVETICA;
            Font successFont = null;
            // The status colour follows receipt.getStatus(): "S" is green, "P-Pending" orange, and
            // anything else red. A "P-Pending" receipt therefore shows the FAILURE text from
            // statusText in orange.
            if (receipt != null) {
                if ("S".equalsIgnoreCase(receipt.getStatus())) {
                    successFont = new Font(fontFamily, 20, Font.BOLD, new Color(2, 219, 24));
                } else if ("P-Pending".equalsIgnoreCase(receipt.getStatus())) {
                    successFont = new Font(fontFamily, 20, Font.BOLD, new Color(214, 111, 47));
                } else {
                    successFont = new Font(fontFamily, 20, Font.BOLD, new Color(250, 4, 0));
                }
            }
            Font labelFont = new Font(fontFamily, 20, Font.NORMAL, Color.GRAY);
            Font normalFont = new Font(fontFamily, 20, Font.NORMAL, Color.DARK_GRAY);
            Font smallFont = new Font(fontFamily, 12, Font.NORMAL, Color.DARK_GRAY);
            Border border = new Border();
            // The top row spans both columns and shows statusText. Each following pair of cells is
            // one label and its value, and they fill row by row because the table has two columns.
            PdfPCell cell2 = new PdfPCell(new Phrase(statusText, successFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell2.setColspan(2);
            cell2.setBorder(Rectangle.NO_BORDER);
            // Every cell turns its built-in border off and gets a BorderRenderer cell event. That
            // event receives the shared Border instance in its last argument, and for this cell in
            // its third argument as well.
            cell2.setCellEvent(new BorderRenderer(null, null, border, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase("Transaction Id # :", labelFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase(transactionRecordId, normalFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase("Operator :", labelFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase(operatorCode, normalFont));
            cell2.setMinimumHeight(45);
            // The setBorder(Rectangle.NO_BORDER) call that follows replaces this setting, so this
            // cell ends with no built-in border, like the others.
            cell2.setBorder(Rectangle.TOP);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase("Plan :", labelFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase(plan, normalFont));
            cell2.setMinimumHeight(45);
            // Replaced by the NO_BORDER call below, as in the operator cell.
            cell2.setBorder(Rectangle.TOP);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase("Mobile :", labelFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase(mobileNumber, normalFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase("Amount :", labelFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            // amount holds the naira sign and the raw amount text, not the grouped format used in
            // the email.
            cell2 = new PdfPCell(new Phrase(amount, normalFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase("Ref No :", labelFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase(refno, normalFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase("Desc :", labelFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            // Desc shows statusLabel, the Success or Failure word.
            cell2 = new PdfPCell(new Phrase(statusLabel, normalFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase("Time :", labelFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            cell2 = new PdfPCell(new Phrase(dateString, normalFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(5);
            cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, border));
            table.addCell(cell2);
            // The footer spans both columns. Its border width is set, but its border is then
            // turned off and its BorderRenderer gets no Border.
            cell2 = new PdfPCell(new Phrase(footer, smallFont));
            cell2.setMinimumHeight(45);
            cell2.setPadding(6);
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell2.setBorderWidth(1f);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setCellEvent(new BorderRenderer(null, null, null, null));
            cell2.setColspan(2);
            table.addCell(cell2);
            document.add(table);
            // Closing the document finishes the PDF and closes the file stream. pdfCreated becomes
            // true only after that succeeds.
            document.close();
            pdfCreated = true;
            // In save mode a notification points at the file. A failure there is only logged and
            // leaves pdfCreated true.
            if (shareMode == 2) {
                try {
                    AppAlerts.showPdfNotification(getApplicationContext(), filePath, onlineAttachmentName);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.error(logTag, "error in notification" + e.getMessage());
                }
            }
        } catch (Exception e) {
            // Any failure in writing, including the null path when there is no receipt, leaves
            // pdfCreated false, so shareTxReceipt opens no share sheet.
            pdfCreated = false;
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void goHome(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, leaving the newly started MainActivity.
        finishAffinity();
    }


    /**
     * A permission check is carried and if granted then create the receipt PDF data
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 1000 is the request code that checkStoragePermission uses.
            case 1000: {
                // After a grant the PDF is created, and in share mode it is shared too.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (shareMode == 1) {
                        // shareTxReceipt calls checkStoragePermission again. This time it finds
                        // the permission held, creates the PDF, and then opens the share sheet;
                        // the null view is not used.
                        shareTxReceipt(null);
                    } else {
                        // In save mode createReceiptPdf also posts the notification; in mode 0 it
                        // only writes the file.
                        createReceiptPdf();
                    }
                } else {
                    // An empty grantResults, as when the request is cancelled, also lands here.
                    Toast.makeText(this, "Permission denied...!", Toast.LENGTH_SHORT).show();
                    pdfCreated = false;
                }
            }
        }
    }

    /**
     * This method invoke the share button inside a notification if pdf is saved
     */
    public void saveTxReceipt(View view) {
        // Mode 2 makes createReceiptPdf post the notification once the file is written, whether
        // that happens now or after a grant.
        shareMode = 2;
        checkStoragePermission();
    }
    /**
     * This Method is used to cancel a mail request
     */
    public final void cancelMailRequest(boolean forceCancel) {
        // Force cancel the mail api call
        if (forceCancel) {
            // With forceCancel false only the retrofit reference is dropped. Every call in this
            // file passes true.
            if (mailCall != null) {
                if (!mailCall.isCanceled())
                    mailCall.cancel();
                // After this, cancelMailRequest has nothing to cancel until the next email tap
                // stores a new call.
                mailCall = null;
            }
        }
        // Cleared regardless of forceCancel.
        if (retrofit != null) {
            retrofit = null;
        }
    }
    /**
     * This method checks the app permission to write to storage
     */
    public final void checkStoragePermission() {
        // The runtime request happens from API 23 on. Below API 23, the PDF is created directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only a denied state triggers the request. The answer arrives later in
            // onRequestPermissionsResult with code 1000, so in that case no PDF exists when this
            // method returns.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1000);
            } else {
                createReceiptPdf();
            }
        } else {
            createReceiptPdf();
        }
    }
}
