package com.mibevo.ems.util.database;

import java.sql.SQLException;

public class DockUndockBehavior {

	private String userId;
	
	public DockUndockBehavior(String userId){
		this.userId = userId; 
	}
	/**
	 * executeUpdate returns 0 when no row matched, which leads to the insert-then-retry path; a
	 * failed statement throws instead.
	 */
	public void saveDockUndockValue(String dockUndockValue){
		int iSuccess = 0;
		try {
			iSuccess = EMSDBHandler.executeUpdate("UpdDockUndock",parseParamas(dockUndockValue));
			
			if (iSuccess == 0){
				//no row for this user yet: create it, then retry the update
				EMSDBHandler.executeUpdate("InsCommonUsr",new String[]{userId});
				EMSDBHandler.executeUpdate("UpdDockUndock",parseParamas(dockUndockValue));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	private String[] parseParamas(String strDockUndockValue){
		// The order must match the placeholders of UpdDockUndock: first part, second part, then
		// userId. Null or empty input leaves both parts "" and still runs the update.
		String[] valueArray = {"","","" };
		String dockUndockValue = strDockUndockValue;
		if(dockUndockValue!=null && !"".equals(dockUndockValue)){
			dockUndockValue=dockUndockValue.trim();
			//values longer than 3900 characters are split across two columns
	        if(dockUndockValue.length() > 3900){
	        	valueArray[0] = dockUndockValue.substring(0,3900);
	        	valueArray[1] = dockUndockValue.substring(3900);
	        }else{
	        	valueArray[0] = dockUndockValue;
	        	valueArray[1] = "";
	        }
		}
        valueArray[2] = userId;
        
        return valueArray;
	}
	public static void main(String[] args) {
		
	}

	
}
