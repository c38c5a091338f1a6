/*
 * Records five permission flags as booleans: location, storage, phone state, phone call, and the
 * own-calls listening flag. Each flag starts false and changes only through its setter, and each
 * getter returns the last value set. Nothing here asks the system for permission status, so a flag
 * reads false until the caller records a grant. One instance therefore reflects only what its
 * owner has stored.
 */
package com.hw.telphonecall.hsData;

public class permissionState {
	 private boolean PermiState_LOCATION=false;	    
	
	 public boolean getPermiState_LOCATION(){     
	   return PermiState_LOCATION;
	 }
	 public void setPermiState_LOCATION(boolean permiState_LOCATION){     
	  this.PermiState_LOCATION=permiState_LOCATION;
	}
	 
	
	
	 private boolean PermiState_STORAGE=false; 
	 public boolean getPermiState_STORAGE(){     
	   return PermiState_STORAGE;
	 }
	 
	 public void setPermiState_STORAGE(boolean permiState_STORAGE){     
		  this.PermiState_STORAGE=permiState_STORAGE;
		}
	 
	 
	 private boolean PermiState_PHONE_STATE=false; 
	 public boolean getPermiState_PHONE_STATE(){     
	   return PermiState_PHONE_STATE;
	 }
	 
	 public void setPermiState_PHONE_STATE(boolean permiState_PHONE_STATE){     
		  this.PermiState_PHONE_STATE=permiState_PHONE_STATE;
		}
	 
	 
	 private boolean PermiState_PHONE_CALL=false; 
	 public boolean getPermiState_PHONE_CALL(){     
	   return PermiState_PHONE_CALL;
	 }
	 
	 public void setPermiState_PHONE_CALL(boolean permiState_PHONE_CALL){     
		  this.PermiState_PHONE_CALL=permiState_PHONE_CALL;
		}
	  
	// 是否该用户存在监听 呼叫已有号码
	 private boolean PermiState_OWNCALLS=false; 
	 public boolean getPermiState_OWNCALLS(){     
	   return PermiState_OWNCALLS;
	 }
	 
	 public void setPermiState_OWNCALLS(boolean permiState_OWNCALLS){     
		  this.PermiState_OWNCALLS=permiState_OWNCALLS;
		}
	
	
}
