package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import java.io.Serializable;

public final class DocumentScannerContract implements oc
{
	public final g10 scanner;

	public DocumentScannerContract(g10 scanner)
	{
	    this.scanner = scanner;
	}

	public static qr0 getScanResult(sr0 input, int resultCode, Intent data)
	{
    	if(resultCode != -1)
    		return new qr0(true, null);
    	else
    	{
    		GmsDocumentScanningResult scanningResult = GmsDocumentScanningResult.fromActivityResultIntent(data);

    		return new qr0(false, scanningResult);
    	}
    }

	@Override
	public final Intent b(p9 context, Serializable input)
	{
		((sr0) input).getClass();
	    Intent intent = null;
	    IntentSender intentSender = (scanner.y).d;
	    if(intentSender != null)
	    {
	    	ku1 intentSenderRequest = new ku1(intentSender, null, 0, 0);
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
	public final Object e(Serializable input, int resultCode, Intent intent)
    {
		return getScanResult((sr0) input, resultCode, intent);
	}
}
