/*
 * Runs in-app purchases and subscriptions through IabHelper and reports results to AppActivity as
 * buyItemOk or buyItemFail. The constructor starts billing setup, and listener_setup marks the
 * helper ready and then queries the inventory. listener_query reports and consumes one-time
 * purchases that are still owned. of_buy starts a purchase flow that ends in listener_purchase,
 * which reports the item, sends attribution and analytics events, and consumes it unless it is a
 * subscription. onResume queries the inventory again through query_vip to report the current VIP
 * level, and onDestroy disposes the helper.
 */
package com.common.util;

import android.content.Intent;
import android.util.Log;

import com.gameanalytics.sdk.GameAnalytics;

import java.util.Iterator;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.PubAdjustNew;
import org.json.JSONObject;

public class PubGooglePay
{
	
	public IabHelper mHelper;
	private AppActivity activity;
	/**
	 * Setup runs asynchronously, so is_ready stays false until listener_setup succeeds. Any
	 * exception here is only printed, which can leave mHelper null; of_buy and onActivityResult
	 * check for that.
	 */
	public PubGooglePay(final AppActivity act)
	{
		try{
			activity = act;
			mHelper = new IabHelper(activity, BASE64KEY);
			mHelper.enableDebugLogging(is_debug_log);
			mHelper.startSetup(listener_setup);
		}catch (Exception e) {
			e.printStackTrace();
		}
	 
	}
	  /**
	   * Fails at once through AppActivity.buyItemFail when the helper is missing or setup has not
	   * succeeded. Otherwise the result arrives later in listener_purchase. is_subs picks the item
	   * type, so a subscription ID is bought as a subscription.
	   */
	  public void of_buy(final String as_id)
	  {
		  Log.d("XXXXX ori_ad_facebook","XXXXX of_buy  id =  " + as_id);
		  try
		  {
		      if (mHelper == null)
		      {
		    	  AppActivity.buyItemFail();
		    	  return;
		      }
		      if (is_ready ==false)
		      {
		    	  AppActivity.buyItemFail();
		    	  return;
		      }
		    
		
		      mHelper.launchPurchaseFlow(activity,as_id, is_subs(as_id) ? IabHelper.ITEM_TYPE_SUBS : IabHelper.ITEM_TYPE_INAPP, RC_REQUEST, listener_purchase);

			}
			catch (Exception e)
			{
			    e.printStackTrace();
			    DreamPub.of_toast(activity, "Unable to connect to google service.");
			    AppActivity.buyItemFail();
			    Log.d("XXXXX ori_ad_facebook", "XXXXX catch (Exception e) ");
			  }
		 
	  }
	  void of_alert(String message)
	  {
	  }
	  /**
	   * Looks up the Adjust event named "n_" + buy name + "_buy" for this SKU and sends its dollar
	   * price to GameAnalytics in cents, with the order JSON and signature as the receipt. For
	   * example, a money_dollar of 0.99 becomes Math.round(99.0) = 99. If no event matches,
	   * nothing is sent.
	   */
	  private void of_send_gameanalysis_purchase(Purchase p)
	  {
	
		  try
		  {
			     String ls_id = p.getSku();
				PubAdjustNew.PubAdjustEvent te = DreamPub._adjust.of_get_by_id( "n_" + DreamPub._adjust.of_get_buyname_by_goodid( ls_id ) + "_buy" );
				if( te != null )
				{
					int ll_price_cent = (int) Math.round(te.money_dollar * 100.0);
					GameAnalytics.addBusinessEventWithCurrency("USD", ll_price_cent, "MONEY", p.getSku() , "BUY",  p.getOriginalJson(), "google_play", p.getSignature() );
					
				}
	  
	  
	  		} catch (Exception e)
	  		{
	  			e.printStackTrace();
	  		}
	    
	  
	  }
	  /**
	   * Strips the "SkuDetails:" prefix, parses the rest as JSON and divides price_amount_micros
	   * by 10000 to get cents. For example, 990000 micros gives 99. Any parse failure returns the
	   * default of 100.
	   */
	  private int of_get_price_cent(String as_json)
	  {
		int ll_price= 100;
		try
		{
		  String ls_pre = "SkuDetails:";
	      String ls_suffix = as_json.substring(ls_pre.length());
	      JSONObject json = new JSONObject( ls_suffix );
	      int ll_micr = json.optInt("price_amount_micros");
	      ll_price = ll_micr/10000;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return ll_price;

		 
		  
	  }
	  /**
	   * The hosting activity must forward its results here so the helper can finish a purchase
	   * flow started with RC_REQUEST. Returns true only when the helper consumed the result.
	   */
	  public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	  {
	    Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	    if (mHelper == null) {
	      return false;
	    }
	    if (mHelper.handleActivityResult(requestCode, resultCode, data))
	    {
	      Log.d(TAG, "onActivityResult handled by IABUtil.");
	      return true;
	    }
	    return false;
	  }
	  
	  /**
	   * Clearing mHelper makes every listener below skip its work if a callback arrives after
	   * destruction.
	   */
	  public void onDestroy()
	  {
	    Log.d(TAG, "Destroying helper.");
	    if (mHelper != null)
	    {
	      try {
			mHelper.dispose();
	    	} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
		}
	      mHelper = null;
	    }
	  }

      
	
	  private IabHelper.OnIabSetupFinishedListener listener_setup = new IabHelper.OnIabSetupFinishedListener()
	  {
		// is_setup_finish is set even on failure, while is_ready is set only on success. onResume
		// needs both flags.
		public void onIabSetupFinished(IabResult result)
	  	{
	    	
			is_setup_finish = true;
		      if (!result.isSuccess())
		      {
		       of_alert("Problem setting up in-app billing: " + result);
		        
		          is_setup_result = result.getMessage();
		          return;
		      }
		      
		      // The helper can be disposed by onDestroy before setup completes.
		      if (mHelper == null)
		      {
		        of_alert("Unable to connect to google service.");
		        return;
		      }
		      is_ready = true; 
		      try {
		    	// Starts the restore pass in listener_query once billing is usable.
		    	mHelper.queryInventoryAsync(listener_query);
		     	} catch (Exception e) {
		    			e.printStackTrace();
		  	
		    	}
		    
	  	}
	  };
	  
	  public boolean is_ready = false;
	  public boolean is_setup_finish = false;
	  /**
	   * Keeps the most recent successful startup inventory.
	   */
	  Inventory local_inventory = null;
	  /**
	   * Holds the failure message from setup, or stays empty when setup succeeds.
	   */
	  public String is_setup_result = "";
	  
	  private IabHelper.QueryInventoryFinishedListener listener_query = new IabHelper.QueryInventoryFinishedListener()
	  {
	    // A failed query is reported as a failed purchase. On success, each owned non-subscription
	    // item is verified, reported as bought and then consumed. This delivers items whose
	    // earlier consume never completed.
	    public void onQueryInventoryFinished(IabResult result, Inventory inventory)
	    {
			      if (mHelper != null)
			      {
			      		if (result.isFailure())
				        {
			      			AppActivity.buyItemFail();
				     		return;
				     	}

				      	local_inventory = inventory;
				        //如果查询成功，就遍历查询商品是否已经购买，买了就马上消费掉
				        List<Purchase> list_pur = inventory.getAllPurchases();
				        Iterator<Purchase> iterator = list_pur.iterator();
				        while (iterator.hasNext())
				        {
				          Purchase purchase = iterator.next();
				          if( is_subs( purchase.getSku() ) == false )
				          {
					          of_adjust_verify(purchase);
					          AppActivity.buyItemOk( purchase.getSku() );
					          try
						      {
						          mHelper.consumeAsync(purchase, listener_consume);
						      } catch(Exception e)
						      {
						          e.printStackTrace();
						      }
				      }
			      }
				      
			}

	    }
	  };
	  
	  private IabHelper.OnIabPurchaseFinishedListener listener_purchase = new IabHelper.OnIabPurchaseFinishedListener()
	  {
	    // A successful result is reported through buyItemOk and turns ads off through
	    // DreamPub.of_noad_set. If purchase is null, the reported ID stays empty and nothing is
	    // verified or consumed. Verification and analytics run before consuming, while the
	    // Purchase still carries its order data.
	    public void onIabPurchaseFinished(IabResult result, Purchase purchase)
	    {
	    	
	    	Log.d("XXXXX ori_ad_facebook", "XXXXX onIabPurchaseFinished: begin");
	    	
			      if (mHelper != null)
			      {
			    	  
				       	if (result.isFailure())
				        {
				          of_alert("Error purchasing: " + result);
				          AppActivity.buyItemFail();
				          Log.d("XXXXX ori_ad_facebook", "XXXXX onIabPurchaseFinished:  AppActivity.buyItemFail();");
				          return;
				        }
				      
				      
				      
				        String ls_goodid = "";
					   
				      	if( purchase != null )
						{
							ls_goodid = purchase.getSku();
							of_adjust_verify( purchase );
				      		of_send_gameanalysis_purchase(purchase);
						}
					    
				        AppActivity.buyItemOk(ls_goodid);
				      	DreamPub.of_noad_set();
				        Log.d("XXXXX ori_ad_facebook", "XXXXX onIabPurchaseFinished: AppActivity.buyItemOk(ls_goodid); " + ls_goodid);
					  
			    
			      
			      // Consuming lets a one-time item be bought again. Subscriptions are kept, so
			      // query_vip can still find them.
			      try
			      {
				    if( purchase != null )
				    {
				       // subscriptions are not consumed
				       if( is_subs( ls_goodid ) == false )
				       {
				      	 mHelper.consumeAsync(purchase, listener_consume);
				       }
				    }
				  }catch (IabHelper.IabAsyncInProgressException e)
			    {
				  e.printStackTrace();
				}
			}

	    }
	  };
	  
	  private IabHelper.OnConsumeFinishedListener listener_consume =new IabHelper.OnConsumeFinishedListener()
	  {
	    public void onConsumeFinished(Purchase purchase, IabResult result)
	    {
	      of_alert("single consume finished: " + result);
	    }
	  };
	  
	  private IabHelper.OnConsumeMultiFinishedListener listener_consumes = new IabHelper.OnConsumeMultiFinishedListener()
	  {
	    public void onConsumeMultiFinished(List<Purchase> purchase, List<IabResult> result)
	    {
	      of_alert("batch consume finished: " + result.size());
	    }
	  };
	  
	  /**
	   * Passes the order ID, SKU, token and developer payload to the Adjust wrapper. Exceptions
	   * are printed, so a failed verification never blocks delivery.
	   */
	  private void of_adjust_verify(Purchase purchase)
	  {
		  if( purchase != null )
		  {
			  try {
			  		DreamPub._adjust.of_verify(purchase.getOrderId(), purchase.getSku() , purchase.getToken(), purchase.getDeveloperPayload() );
			  
				  	} catch (Exception e)
						{
				  		e.printStackTrace();
						}
			  
		  }
	
		
		
	  }
	  
	  static final String TAG = "google Iab Helper";
	  /**
	   * Request code passed to launchPurchaseFlow.
	   */
	  static final int RC_REQUEST = 9001111;
	  private boolean is_debug_log  = false;
	  private String BASE64KEY = "YOUR_BASE64_PUBLIC_KEY";


	/**
	 * Re-queries owned subscriptions and reports the current VIP level.
	 */
	public void onResume() 
	{
		// The guard skips the query until setup has finished successfully and while the helper
		// exists.
		if ( mHelper != null && is_ready  && is_setup_finish )
		{
			Log.d("XXXXX ori_ad_facebook","XXXXX of_query_vip: onResume");
			try
			{
				// The query runs in the background; query_vip reports the VIP level on the main thread.
				mHelper.queryInventoryAsync(query_vip);
			} catch (Exception e)
			{
			        e.printStackTrace();
			        Log.d("XXXXX ori_ad_facebook","XXXXX of_query_vip: onResume--exception " + e.toString());
			}
			
		  
		  }
	}

	
	/**
	 * Uses a case-insensitive match against a fixed list of four subscription IDs. query_vip
	 * checks the same four IDs, so a new subscription must be added in both places.
	 */
	public boolean is_subs( String as_id )
	{
		if( as_id.equalsIgnoreCase( "g7_cpba1705002.vip_1.0199" ) )
		{
			return true;
		}
		
		if( as_id.equalsIgnoreCase( "g7_cpba1705002.vip_2.0799" ) )
		{
			return true;
		}
		
		if( as_id.equalsIgnoreCase( "g7_cpba1705002.vip_5.1699" ) )
		{
			return true;
		}
		
		if( as_id.equalsIgnoreCase( "g7_cpba1705002.vip_4.2499" ) )
		{
			return true;
		}
		
		return false;
		
	}
	
	
	String as_good_id_verity = "";


		/**
		 * Starts from "vipcancel" and overwrites it for each owned subscription ID. When several
		 * are owned, the last one in iteration order is reported. Each match also turns ads off.
		 * The chosen string is always sent through buyItemOk, even when no subscription is found.
		 * A failed query reports nothing.
		 */
		private IabHelper.QueryInventoryFinishedListener query_vip= new IabHelper.QueryInventoryFinishedListener()
		{
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
			{
				if (mHelper != null)
				{
					if (result.isFailure())
					{
						Log.d("XXXXX ori_ad_facebook","XXXXX of_query_vip: onQueryInventoryFinished  result.isFailure() ");
						return;
					}
					else
					{
					  List<Purchase> list_pur = inventory.getAllPurchases();
			          Iterator<Purchase> iterator = list_pur.iterator();
			          String ls_vip = "vipcancel";
			          while (iterator.hasNext())
			          {
						 Purchase purchase = iterator.next();
				         String ls_id = purchase.getSku();
				         if( ls_id.equalsIgnoreCase( "g7_cpba1705002.vip_1.0199" ) )
						  {
				        	  ls_vip = "query_vip1";
				        	  DreamPub.of_noad_set();
						  }
						  
						  if( ls_id.equalsIgnoreCase( "g7_cpba1705002.vip_2.0799" ) )
						  {
							  ls_vip = "query_vip2";
							  DreamPub.of_noad_set();
						  }
						  if( ls_id.equalsIgnoreCase( "g7_cpba1705002.vip_5.1699" ) )
						  {
							  ls_vip = "query_vip5";
							  DreamPub.of_noad_set();
						  }
						  if( ls_id.equalsIgnoreCase( "g7_cpba1705002.vip_4.2499" ) )
						  {
							  ls_vip = "query_vip4";
							  DreamPub.of_noad_set();
						  }
						  
				          Log.d("XXXXX","XXXXX vip query  purchase.sku = " + ls_id);
						 
			          }
			          Log.d("XXXXX","XXXXX vip query vip = " + ls_vip);
			          AppActivity.buyItemOk(ls_vip);
					}
				}
			}
		};
	   
}
