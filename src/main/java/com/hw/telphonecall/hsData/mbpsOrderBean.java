/*
 * Holds one membership order record as five string fields: member name, member phone, membership
 * state, begin time and end time. Each field has a plain getter and setter with no validation or
 * conversion. Times and state keep whatever text the caller sets, and every field stays null until
 * its setter runs.
 */
package com.hw.telphonecall.hsData;

public class mbpsOrderBean {
    private String membershipName;
    private String membershipPhone;
    private String membershipstate;
    private String beginTime;
    private String endTime;

	public void setMembershipName(String membershipName){
		this.membershipName=membershipName;
		
		}
    
   public String getMembershipName(){
   		return membershipName;
   	}
	
	   
   public String getMembershipPhone(){
		return membershipPhone;
		}
        
	   public void setMembershipPhone(String membershipPhone){
			this.membershipPhone=membershipPhone;
			
			}
	   
	   
	   public String getMembershipstate(){
			return membershipstate;
			}
		    
		   public void setMembershipstate(String membershipstate){
				this.membershipstate=membershipstate;
				
				}
		   
		   
	       public String getBeginTime(){
				return beginTime;
				}
			public void setBeginTime(String beginTime){
					this.beginTime=beginTime;
					
			}
			  public String getEndTime(){
					return endTime;
					}
				public void setEndTime(String endTime){
						this.endTime=endTime;
						
				}
}
