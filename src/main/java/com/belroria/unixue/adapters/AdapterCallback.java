/*
 * Lets an adapter pass item clicks to its host and ask it to start or finish activities with
 * animation.
 */
package com.belroria.unixue.adapters;

import android.content.Intent;

public interface AdapterCallback {
	
	public void clickAdapterItem(int position, Object object);
	
	public void startActivityWithAnimation(Intent intent);
	
	public void startActivityForResultWithAnimation(Intent intent, int requestCode);
	
	public void finishWithAnimation();
	
}
