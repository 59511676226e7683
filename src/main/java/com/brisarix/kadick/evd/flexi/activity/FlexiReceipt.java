/*
 * Shows the receipt for one flexi recharge, taken from a TransactionResult in the launching
 * intent. It fills paired caption and value views and a colored status line, and it can email the
 * receipt through a Retrofit call built on each tap. It can also render the same data as a PDF
 * under external storage, to save or share. The share and save buttons, the permission callback
 * and the PDF writer coordinate through receiptFilePath, receiptReady and pendingSaveMode.
 * pendingSaveMode must be set before checkAndOpenPDFReceipts runs, because a later permission
 * result reads it to choose between sharing and saving.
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

import app.network.api.SendMailApi;
import app.callbacks.FlexiReceiptMailCallback;
import app.ui.render.Border;
import app.ui.render.BorderRenderer;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.SendMailRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.TransactionResult;
import app.network.http.client.HttpClientProvider;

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

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;

public class FlexiReceipt extends AppCompatActivity {

   /**
    * Value of pendingSaveMode when no button has asked for a PDF; the other modes are the literals
    * 1 for share and 2 for save.
    */
   public static final int MODE_NONE = 0;

   public final String logTag = "Acme-Store " + FlexiReceipt.class.getSimpleName();
   /**
    * Set once in onCreate from the "TX_RESULT" extra; the block that fills the views runs only
    * when it is non-null.
    */
   public TransactionResult transactionResult;

   public TextView statusView;

   /**
    * Status word for the PDF's status row, either "SUCCESS" or "FAILURE"; it stays null until
    * saveReceiptPdf first runs.
    */
   public String statusText = null;
   /**
    * Absolute path of the most recent PDF; onCreate sets it to null and saveReceiptPdf sets it
    * again before each write.
    */
   public String receiptFilePath;
   /**
    * True only after a PDF has been closed without an exception; a write failure or a refused
    * permission sets it back to false, and shareTxReceipt checks it before sharing.
    */
   public boolean receiptReady;
   /**
    * 1 means share and 2 means save. The buttons set it before the permission check, and it is
    * read after a permission grant and at the end of saveReceiptPdf, where 2 posts a notification.
    */
   public int pendingSaveMode;

   /**
    * Built again on every email tap from the session's server URL; releaseEmailCall drops it.
    */
   public Retrofit retrofitClient;
   public ImageView emailButton;

   /**
    * The email request in flight, kept so that releaseEmailCall can cancel it.
    */
   public Call<ResponseBody> emailCall;

   /**
    * Captions for the left column; their texts are set in onCreate rather than taken from the
    * layout.
    */
   public TextView txIdLabel;
   public TextView operatorLabel;
   public TextView planLabel;
   public TextView mobileLabel;
   public TextView amountLabel;
   public TextView refNoLabel;
   public TextView descLabel;
   public TextView timeLabel;

   /**
    * Value views, each paired with the caption field of the same position above; seqNumValue shows
    * the transaction id.
    */
   public TextView seqNumValue;
   public TextView operatorValue;
   public TextView planValue;
   public TextView mobileValue;
   public TextView amountValue;
   public TextView refNoValue;
   public TextView descValue;
   public TextView timeValue;

   /**
    * Shows the agent's name followed by the code in brackets, taken from the login session even
    * when no transaction was passed.
    */
   public TextView agentNameView;

   /**
    * Reads the transaction, binds every view, fills captions and values when a transaction exists,
    * resets the PDF state, installs the email handler and writes the agent line. The views are
    * looked up before any of them is used, so the order of these steps matters.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // getSerializableExtra gives null when the extra is missing, and casting null is allowed, so
      // a missing extra leaves the receipt views unfilled.
      transactionResult = (TransactionResult) getIntent().getSerializableExtra("TX_RESULT");
      setContentView(R.layout.view_activity_flexi_receipt);

      // Initialize views
      emailButton = findViewById(R.id.flexi_recharge_send_email);
      statusView = findViewById(R.id.flexi_receipt_transaction_status);

      txIdLabel = findViewById(R.id.flexi_receipt_label1);
      operatorLabel = findViewById(R.id.flexi_receipt_label2);
      planLabel = findViewById(R.id.flexi_receipt_label3);
      mobileLabel = findViewById(R.id.flexi_receipt_label4);
      amountLabel = findViewById(R.id.flexi_receipt_label5);
      refNoLabel = findViewById(R.id.flexi_receipt_label7);
      descLabel = findViewById(R.id.flexi_receipt_label9);
      timeLabel = findViewById(R.id.flexi_receipt_label10);

      seqNumValue = findViewById(R.id.flexi_receipt_value1);
      operatorValue = findViewById(R.id.flexi_receipt_value2);
      planValue = findViewById(R.id.flexi_receipt_value3);
      mobileValue = findViewById(R.id.flexi_receipt_value4);
      amountValue = findViewById(R.id.flexi_receipt_value5);
      refNoValue = findViewById(R.id.flexi_receipt_value7);
      descValue = findViewById(R.id.flexi_receipt_value9);
      timeValue = findViewById(R.id.flexi_receipt_value10);

      agentNameView = findViewById(R.id.flexi_receipt_agent_name_and_code);

      // Populate data
      if (transactionResult != null) {
         AppLogger.debug("Acme-Store ", "receipt = " + transactionResult.toString());
         // The email button becomes visible only here, so without a transaction it keeps the
         // visibility set in the layout.
         emailButton.setVisibility(View.VISIBLE);
         // Format amount
         DecimalFormat df = new DecimalFormat("#,###,##0.00");

         AppLogger.debug("Acme-Store ", "Flexi Receipt: "+transactionResult.toString());
         txIdLabel.setText("Transaction Id # :");
         operatorLabel.setText("Operator :");
         planLabel.setText("Plan :");
         mobileLabel.setText("Mobile : ");
         amountLabel.setText("Amount : ");
         refNoLabel.setText("Ref No :");
         descLabel.setText("Desc :");
         timeLabel.setText("Time : ");

         seqNumValue.setText(String.valueOf(transactionResult.getSeqNum()));
         operatorValue.setText(transactionResult.getOperatorCode());
         planValue.setText(transactionResult.getOprPlan());
         mobileValue.setText(transactionResult.getMobileNumber());
         // The amount arrives as a string, is parsed to a double and is then formatted, so "2500"
         // is shown as "₦ 2,500.00".
         amountValue.setText(String.format("₦ %s", df.format(Double.parseDouble(transactionResult.getAmount()))));
         refNoValue.setText(transactionResult.getRefno());
         timeValue.setText(transactionResult.getDateLabel());

         // Only "S", in either case, counts as success; every other status, null included, shows
         // "FAILURE" in red.
         if ("S".equalsIgnoreCase(transactionResult.getStatus())) { // Success
            statusView.setText("SUCCESS");
            statusView.setTextColor(getResources().getColor(R.color.custom_green));
            descValue.setText("Success");
         } else { // Failure
            statusView.setText("FAILURE");
            statusView.setTextColor(getResources().getColor(R.color.custom_red));
            descValue.setText("Failure");
         }


      }

      // Resets the PDF state before any button can act on it.
      receiptFilePath = null;
      // Until saveReceiptPdf runs, the share path sees receiptReady as false and does nothing.
      receiptReady = false;
      pendingSaveMode = MODE_NONE;

      // Each tap shows a progress dialog, builds a new Retrofit client, fills a SendMailRequest
      // from the session and the transaction, and enqueues it asynchronously. The result goes to
      // FlexiReceiptMailCallback, which is given this activity.
      emailButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            AppLogger.debug(logTag, "inside email");

            try {
               AppAlerts.startProgressDialog(FlexiReceipt.this, "Send Email", "Please wait. Email Sending in progress...");

               StringBuilder baseUrl = new StringBuilder();
               baseUrl.append(LoginSession.getInstance().getServerURL());
               baseUrl.append(getString(R.string.evdweb_base));

               // Retrofit.Builder.baseUrl throws IllegalArgumentException on a malformed URL, and
               // the first catch below handles that case.
               Retrofit.Builder builder = new Retrofit.Builder();
               builder.baseUrl(baseUrl.toString());
               builder.addConverterFactory(GsonConverterFactory.create());
               builder.client(HttpClientProvider.getClient());
               retrofitClient = builder.build();
               SendMailApi endpoint = retrofitClient.create(SendMailApi.class);

               SendMailRequest sendMailRequest = new SendMailRequest();
               sendMailRequest.setUsername(LoginSession.getInstance().getUser().getUserName());
               sendMailRequest.setUserId(LoginSession.getInstance().getUser().getUserId());
               sendMailRequest.setSessionKey(LoginSession.getInstance().getKey());
               sendMailRequest.setCountryId(LoginSession.getInstance().getUser().getCountryId());
               sendMailRequest.setImei(LoginSession.getInstance().getSerialNo());

               // The raw amount string is kept as a fallback, so if parsing fails the request
               // still carries the text unformatted.
               String amtStr = transactionResult.getAmount();
               try {
                  double amountVal = Double.parseDouble(transactionResult.getAmount());
                  // The grouping size here also comes from the last group, three digits, so 2500
                  // is sent as "2,500.00".
                  DecimalFormat formatter = new DecimalFormat("###,####,###,##0.00");
                  amtStr = formatter.format(amountVal);
               } catch (Exception ex) {
                  AppLogger.debug(logTag, "Exception in parsing amount in NGN format");
               }
               sendMailRequest.setAmount(amtStr);

               sendMailRequest.setEmail(LoginSession.getInstance().getUser().getEmail());
               sendMailRequest.setMobileNumber(transactionResult.getMobileNumber());
               sendMailRequest.setPlanText(transactionResult.getOprPlan());
               sendMailRequest.setDateString(transactionResult.getDateLabel());
               sendMailRequest.setOperatorCode(transactionResult.getOperatorCode());
               // The transaction number in the mail is the same sequence number the screen shows
               // as the transaction id.
               sendMailRequest.setTransactionNo(transactionResult.getSeqNum());
               sendMailRequest.setStatusLabel(transactionResult.getStatusLabel());
               sendMailRequest.setRequestType("FLEXI");
               sendMailRequest.setEmail(LoginSession.getInstance().getUser().getEmail());

               AppLogger.debug(logTag, "inside email " + sendMailRequest.toString());

               // enqueue returns at once; the request runs off the main thread and its outcome
               // reaches the callback later.
               emailCall = endpoint.sendMail(sendMailRequest);
               emailCall.enqueue(new FlexiReceiptMailCallback(FlexiReceipt.this));
            } catch (IllegalArgumentException e) {
               AppAlerts.stopProgressDialog();
               AppLogger.error(logTag, "Invalid Server: " + e.getMessage());
               releaseEmailCall(true);
               Toast.makeText(FlexiReceipt.this, "Email Send: Invalid Server", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
               AppAlerts.stopProgressDialog();
               AppLogger.error(logTag, "General Error: " + e.getMessage());
               releaseEmailCall(true);
               Toast.makeText(FlexiReceipt.this, "Email Send: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
         }
      });

      // Produces text such as "Name [Code]" from the session user.
      agentNameView.setText(LoginSession.getInstance().getUser().getAgentName() + " [" + LoginSession.getInstance().getUser().getAgentCode() + "]");

   }

   /**
    * Writes the receipt as a PDF in an "evd" folder under the external storage root, named
    * agentCode + yyyy-MM-dd + "_FLEXI_RECHARGE_" + seqNum + ".pdf". A second run on the same day
    * for the same transaction writes over that file. It sets receiptReady and, in save mode, posts
    * a notification for the new file.
    */
   public final void saveReceiptPdf() {
      String fileName;

      String root = Environment.getExternalStorageDirectory().getAbsolutePath();
      File myDir = new File(root + File.separator + "evd");

      // mkdir creates only the "evd" folder itself, whose parent is the storage root.
      if (!myDir.exists()) {
         myDir.mkdir();
      }
      Document iTextDoc = new Document();
      // The date stamp goes into the file name, and the full timestamp goes into the "Printed @"
      // footer.
      String dynamicDateStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
      String dynamicyyyyMMddHHmmssStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis());

      // Receipt values
      String seqNum = String.valueOf(transactionResult.getSeqNum());
      String operatorCode = transactionResult.getOperatorCode();
      String oprPlan = transactionResult.getOprPlan();
      String mobileNumber = transactionResult.getMobileNumber();
      // Unlike the screen, this amount is not parsed or grouped, so "2500" appears as "₦ 2500".
      String amount = String.format("₦ %s", transactionResult.getAmount());
      String refno = transactionResult.getRefno();
      String date = transactionResult.getDateLabel();
      String descValueText = "";

      // This also sets the statusText field, which the status row of the table uses as its text.
      if (transactionResult.getStatus().equalsIgnoreCase("S")) {
         descValueText = "Success";
         statusText = "SUCCESS";
      } else {
         descValueText = "Failure";
         statusText = "FAILURE";
      }
      // The path and fileName share the same name, and fileName is passed to the notification.
      receiptFilePath = myDir.getAbsolutePath() + File.separator + LoginSession.getInstance().getUser().getAgentCode() + dynamicDateStamp + "_FLEXI_RECHARGE_" + transactionResult.getSeqNum() + ".pdf";
      fileName = LoginSession.getInstance().getUser().getAgentCode() + dynamicDateStamp + "_FLEXI_RECHARGE_" + transactionResult.getSeqNum() + ".pdf";

      AppLogger.debug("Acme-Store ", "mFilePath = " + receiptFilePath);
      String printText = "Printed @ " + dynamicyyyyMMddHHmmssStamp;

      try {
         // Open the file stream
         FileOutputStream os = new FileOutputStream(receiptFilePath);
         // The writer must be attached before open, because the document sends its content to the
         // writer from open onward.
         PdfWriter.getInstance(iTextDoc, os);
         iTextDoc.open();

         // Add Logo
         Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.kadick_logo)).getBitmap();
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
         Image logo = Image.getInstance(stream.toByteArray());
         logo.setAbsolutePosition(50F, 750F);
         logo.scaleAbsolute(140, 70);
         iTextDoc.add(logo);

         Color titleTextColor = new Color(0, 0, 0, 68);
         Font titleFont = new Font(Font.HELVETICA, 18, Font.NORMAL, Color.DARK_GRAY);
         Chunk titleText = new Chunk("Transaction Receipt", titleFont);
         Paragraph heading = new Paragraph(titleText);
         heading.setAlignment(Element.ALIGN_RIGHT);
         iTextDoc.add(heading);

         // An empty-line paragraph serves as vertical space between blocks.
         iTextDoc.add(new Paragraph("\n"));

         String headerText = String.format("%s [%s]", LoginSession.getInstance().getUser().getAgentName(), LoginSession.getInstance().getUser().getAgentCode());
         Font headSubFont = new Font(Font.HELVETICA, 20, Font.BOLD, Color.DARK_GRAY);
         Paragraph headerPara = new Paragraph(headerText, headSubFont);
         headerPara.setAlignment(Element.ALIGN_CENTER);
         iTextDoc.add(headerPara);

         iTextDoc.add(new Paragraph("\n"));

         // Create table with 2 columns
         PdfPTable table = new PdfPTable(2);

            table.setTotalWidth(new float[]{180, 260});
         table.setLockedWidth(true);

         // Define fonts
         Font statusFont = null;
         // The color has three cases while the text has two. A status of "P-Pending" therefore
         // prints "FAILURE" in orange, "S" prints "SUCCESS" in green, and anything else prints
         // "FAILURE" in red.
         if ("S".equalsIgnoreCase(transactionResult.getStatus())) {
            statusFont = new Font(Font.HELVETICA, 20, Font.BOLD, new Color(2, 219, 24));
         } else if ("P-Pending".equalsIgnoreCase(transactionResult.getStatus())) {
            statusFont = new Font(Font.HELVETICA, 20, Font.BOLD, new Color(214, 111, 47));
         } else {
            statusFont = new Font(Font.HELVETICA, 20, Font.BOLD, new Color(250, 4, 0));
         }
         Font labelFont = new Font(Font.HELVETICA, 20, Font.NORMAL, Color.GRAY);
         Font normalFont = new Font(Font.HELVETICA, 20, Font.NORMAL, Color.DARK_GRAY);
         Font smallFont = new Font(Font.HELVETICA, 12, Font.NORMAL, Color.DARK_GRAY);
         // One Border is shared by all cells. Each cell turns off the table's own borders with
         // NO_BORDER and draws lines through a BorderRenderer cell event instead: the status row
         // passes the border in two slots, each data cell in one, and the footer in none.
         Border border = new Border();

         // Status Row
         PdfPCell statusCell = new PdfPCell(new Phrase(statusText, statusFont));
         statusCell.setMinimumHeight(45);
         statusCell.setPadding(5);
         statusCell.setHorizontalAlignment(Element.ALIGN_CENTER);
         // A colspan of 2 makes the status row span both columns, so the label and value pairs
         // that follow start on fresh rows.
         statusCell.setColspan(2);
         statusCell.setBorder(Rectangle.NO_BORDER);
         statusCell.setCellEvent(new BorderRenderer(null, null, border, border));
         table.addCell(statusCell);

         // Transaction Id
         PdfPCell txIdLabelCell = new PdfPCell(new Phrase("Transaction Id # :", labelFont));
         txIdLabelCell.setMinimumHeight(45);
         txIdLabelCell.setPadding(5);
         txIdLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
         txIdLabelCell.setBorder(Rectangle.NO_BORDER);
         txIdLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(txIdLabelCell);

         PdfPCell txIdValueCell = new PdfPCell(new Phrase(seqNum, normalFont));
         txIdValueCell.setMinimumHeight(45);
         txIdValueCell.setPadding(5);
         txIdValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         txIdValueCell.setBorder(Rectangle.NO_BORDER);
         txIdValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(txIdValueCell);

         // Operator
         PdfPCell operatorLabelCell = new PdfPCell(new Phrase("Operator :", labelFont));
         operatorLabelCell.setMinimumHeight(45);
         operatorLabelCell.setPadding(5);
         operatorLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
         operatorLabelCell.setBorder(Rectangle.NO_BORDER);
         operatorLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(operatorLabelCell);

         PdfPCell operatorValueCell = new PdfPCell(new Phrase(operatorCode, normalFont));
         operatorValueCell.setMinimumHeight(45);
         operatorValueCell.setBorder(Rectangle.TOP);
         operatorValueCell.setPadding(5);
         operatorValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         operatorValueCell.setBorder(Rectangle.NO_BORDER);
         operatorValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(operatorValueCell);

         // Plan
         PdfPCell planLabelCell = new PdfPCell(new Phrase("Plan :", labelFont));
         planLabelCell.setMinimumHeight(45);
         planLabelCell.setPadding(5);
         planLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
         planLabelCell.setBorder(Rectangle.NO_BORDER);
         planLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(planLabelCell);

         PdfPCell planValueCell = new PdfPCell(new Phrase(oprPlan, normalFont));
         planValueCell.setMinimumHeight(45);
         planValueCell.setBorder(Rectangle.TOP);
         planValueCell.setPadding(5);
         planValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         planValueCell.setBorder(Rectangle.NO_BORDER);
         planValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(planValueCell);

         // Mobile
         PdfPCell mobileLabelCell = new PdfPCell(new Phrase("Mobile :", labelFont));
         mobileLabelCell.setMinimumHeight(45);
         mobileLabelCell.setPadding(5);
         mobileLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
         mobileLabelCell.setBorder(Rectangle.NO_BORDER);
         mobileLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(mobileLabelCell);

         PdfPCell mobileValueCell = new PdfPCell(new Phrase(mobileNumber, normalFont));
         mobileValueCell.setMinimumHeight(45);
         mobileValueCell.setPadding(5);
         mobileValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         mobileValueCell.setBorder(Rectangle.NO_BORDER);
         mobileValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(mobileValueCell);

         // Amount
         PdfPCell amountLabelCell = new PdfPCell(new Phrase("Amount :", labelFont));
         amountLabelCell.setMinimumHeight(45);
         amountLabelCell.setPadding(5);
         amountLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
         amountLabelCell.setBorder(Rectangle.NO_BORDER);
         amountLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(amountLabelCell);

         PdfPCell amountValueCell = new PdfPCell(new Phrase(amount, normalFont));
         amountValueCell.setMinimumHeight(45);
         amountValueCell.setPadding(5);
         amountValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         amountValueCell.setBorder(Rectangle.NO_BORDER);
         amountValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(amountValueCell);

         // Ref No
         PdfPCell refNoLabelCell = new PdfPCell(new Phrase("Ref No :", labelFont));
         refNoLabelCell.setMinimumHeight(45);
         refNoLabelCell.setPadding(5);
         refNoLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
         refNoLabelCell.setBorder(Rectangle.NO_BORDER);
         refNoLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(refNoLabelCell);

         PdfPCell refNoValueCell = new PdfPCell(new Phrase(refno, normalFont));
         refNoValueCell.setMinimumHeight(45);
         refNoValueCell.setPadding(5);
         refNoValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         refNoValueCell.setBorder(Rectangle.NO_BORDER);
         refNoValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(refNoValueCell);

         // Desc
         PdfPCell descLabelCell = new PdfPCell(new Phrase("Desc :", labelFont));
         descLabelCell.setMinimumHeight(45);
         descLabelCell.setPadding(5);
         descLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
         descLabelCell.setBorder(Rectangle.NO_BORDER);
         descLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(descLabelCell);

         PdfPCell descValueCell = new PdfPCell(new Phrase(descValueText, normalFont));
         descValueCell.setMinimumHeight(45);
         descValueCell.setPadding(5);
         descValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         descValueCell.setBorder(Rectangle.NO_BORDER);
         descValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(descValueCell);

         // Time
         PdfPCell timeLabelCell = new PdfPCell(new Phrase("Time :", labelFont));
         timeLabelCell.setMinimumHeight(45);
         timeLabelCell.setPadding(5);
         timeLabelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
         timeLabelCell.setBorder(Rectangle.NO_BORDER);
         timeLabelCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(timeLabelCell);

         PdfPCell timeValueCell = new PdfPCell(new Phrase(date, normalFont));
         timeValueCell.setMinimumHeight(45);
         timeValueCell.setPadding(5);
         timeValueCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         timeValueCell.setBorder(Rectangle.NO_BORDER);
         timeValueCell.setCellEvent(new BorderRenderer(null, null, null, border));
         table.addCell(timeValueCell);

         // Footer
         Phrase printPara = new Phrase(printText, smallFont);
         // The footer spans both columns in the small font, and its renderer draws no lines.
         PdfPCell printCell = new PdfPCell(printPara);
         printCell.setMinimumHeight(45);
         printCell.setPadding(6);
         printCell.setHorizontalAlignment(Element.ALIGN_LEFT);
         printCell.setBorderWidth(1f);
         printCell.setBorder(Rectangle.NO_BORDER);
         printCell.setCellEvent(new BorderRenderer(null, null, null, null));
         printCell.setColspan(2);
         table.addCell(printCell);

         iTextDoc.add(table);
         iTextDoc.close();
         // This is set only after close returns, so it is true only when the whole document was
         // written.
         receiptReady = true;

         // Handle different modes after generating PDF
         if (pendingSaveMode == 2) { // SAVE
            try {
               AppAlerts.showPdfNotification(getApplicationContext(), receiptFilePath, fileName);
            } catch (Exception e) {
               e.printStackTrace();
               AppLogger.error(logTag,"error in notification"+e.getMessage());
            }
         }
      } catch (Exception e) {
         receiptReady = false;
         Toast.makeText(FlexiReceipt.this, e.getMessage(), Toast.LENGTH_SHORT).show();
         return;
      }
   }

   /**
    * finishAffinity closes this activity and those beneath it in the task, so Back cannot return
    * to this receipt.
    */
   public void goBack(View view) {
      Intent intent = new Intent(this, FlexiRechargeActivity.class);
      startActivity(intent);
      finishAffinity();
   }

   /**
    * Same as goBack, but the target is the main screen.
    */
   public void goHome(View view) {
      Intent intent = new Intent(this, MainActivity.class);
      startActivity(intent);
      finishAffinity();
   }

   /**
    * The system Back button goes to the recharge screen the same way as goBack.
    */
   @Override
   public void onBackPressed() {
      Intent intent = new Intent(this, FlexiRechargeActivity.class);
      startActivity(intent);
      finishAffinity();
   }

   /**
    * The view may be null when this is called again from the permission result.
    */
   public void shareTxReceipt(View view) {
      pendingSaveMode = 1; // SHARE
      checkAndOpenPDFReceipts();

      // This reads receiptReady straight after the call. It reflects the new PDF only when
      // saveReceiptPdf ran synchronously, that is, when the permission was already held or the SDK
      // is below 23. After a permission prompt, the grant calls this method again.
      if(receiptReady) {
         try {
            File file = new File(receiptFilePath);

            // The authority must match a provider declared for the app; FileProvider throws
            // IllegalArgumentException when the file lies outside its configured paths, and the
            // catch below turns that into a toast.
            Uri fileUri = FileProvider.getUriForFile(
                    FlexiReceipt.this,
                    "com.brisarix.kadick.evd.flexi.provider", file);

            Intent share = new Intent(Intent.ACTION_SEND);
            // The read grant lets the chosen app open the content URI without holding the storage
            // permission itself.
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Above API 23 the content URI is used; at 23 and below a file URI is used instead.
            if(Build.VERSION.SDK_INT > 23) {
               share.putExtra(Intent.EXTRA_STREAM, fileUri);
            } else {
               Uri uri = Uri.fromFile(file);
               share.putExtra(Intent.EXTRA_STREAM, uri);
            }
            share.setType("application/pdf");
            startActivity(Intent.createChooser(share, "Share Receipt via"));
         } catch (Exception e) {
            Toast.makeText(FlexiReceipt.this, "Exception in sharing: " + e.getMessage(), Toast.LENGTH_SHORT).show();
         }
      }
   }

   /**
    * Mode 2 makes saveReceiptPdf post a notification, whether it runs now or after a permission
    * grant.
    */
   public void saveTxReceipt(View view) {
      pendingSaveMode = 2; // SAVE
      checkAndOpenPDFReceipts();
   }

   /**
    * On API 23 and above, when write permission is missing, it only requests it with code 1000 and
    * returns; the PDF is then made in onRequestPermissionsResult. Otherwise it writes the PDF at
    * once.
    */
   public final void checkAndOpenPDFReceipts() {
      if (Build.VERSION.SDK_INT >= 23) {
         if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            String permissionStrings[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissionStrings, 1000);
         } else {
            saveReceiptPdf();
         }
      } else {
         saveReceiptPdf();
      }
   }

   /**
    * Handles only request code 1000. On a grant in share mode it calls shareTxReceipt again, which
    * checks the permission again, now held, then writes and shares. Any other mode just writes the
    * PDF. On a refusal it shows a toast and clears receiptReady.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch (requestCode) {
         case 1000: {
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
               if (pendingSaveMode == 1) { // SHARE writes the PDF and then shares it
                  shareTxReceipt(null);
               } else {
                  saveReceiptPdf();
               }
            } else {
               Toast.makeText(this, "Permission denied...!", Toast.LENGTH_SHORT).show();
               receiptReady = false;
            }
            return;
         }
      }
   }

   /**
    * With true, it cancels an unfinished email call and drops it; with false, the call is left
    * alone. The Retrofit client is dropped in both cases.
    */
   public final void releaseEmailCall(boolean cancelCall) {
      if(cancelCall && emailCall != null) {
         if(!emailCall.isCanceled())
            emailCall.cancel();
         emailCall = null;
      }
      if(retrofitClient != null)
         retrofitClient = null;
   }
}
