package com.tortenia.callblocker;

import android.content.Context;

class BackgroundWorker implements Runnable{
  final ActiveReceiver     receiver;
  final Context context;  

  BackgroundWorker(ActiveReceiver receiver, Context context){
    this.receiver = receiver;     
    this.context = context;
  }

  @Override
  public void run(){
    // Runs at top thread priority.
    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        
    // Created so AppHelper.prefs is set before the toggle reads it. The application context
    // is passed on.
    new AppHelper(context);
    AppHelper.toggleBlockService(context.getApplicationContext());    
  }
}
