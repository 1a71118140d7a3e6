/*
 * Adapts a prepared document scanner to the activity-result contract. createIntent wraps the
 * scanner's IntentSender in an intent-sender request intent, and parseResult turns the returned
 * code and data into a DocumentScanResult. The scanner's IntentSender must be prepared before
 * launch.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import java.io.Serializable;

public final class DocumentScannerContract implements ActivityResultContract
{
	public final DocumentScanner scanner;

	public DocumentScannerContract(DocumentScanner scanner)
	{
	    this.scanner = scanner;
	}

	public static DocumentScanResult getScanResult(DocumentScanRequest input, int resultCode, Intent data)
	{
    	// Any result code other than RESULT_OK, a cancel for example, gives a result flagged true
    	// with no scanning data. Only RESULT_OK reads the data intent.
    	if(resultCode != Activity.RESULT_OK)
    		return new DocumentScanResult(true, null);
    	else
    	{
    		GmsDocumentScanningResult scanningResult = GmsDocumentScanningResult.fromActivityResultIntent(data);

    		return new DocumentScanResult(false, scanningResult);
    	}
    }

	@Override
	public final Intent createIntent(ActivityResultRegistry context, Serializable input)
	{
		((DocumentScanRequest) input).getClass();
	    Intent intent = null;
	    IntentSender intentSender = scanner.preparation.intentSender;
	    // Without a prepared IntentSender, no intent is built and the method reports an illegal
	    // state.
	    if(intentSender != null)
	    {
	    	IntentSenderRequest intentSenderRequest = new IntentSenderRequest(intentSender, null, 0, 0);
	  	    intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra(
	    			 "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", intentSenderRequest);
	  	    intent.getClass();
	    }
	    else
	    {
            Errors.illegalState("Document scanner IntentSender was not prepared before launch");
        }

	    return intent;
	}

	@Override
	public final Object parseResult(Serializable input, int resultCode, Intent intent)
    {
		return getScanResult((DocumentScanRequest) input, resultCode, intent);
	}
}
