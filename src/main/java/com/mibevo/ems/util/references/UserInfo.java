package com.mibevo.ems.util.references;

/**
 *
 * This class represents user information.
 * All data error checking is performed by the user.
 *
 */

public class UserInfo {

    private String userId;
    private Integer userNumber;
    /**
     * Starts false; only delete() sets it, and nothing sets it back.
     */
    private boolean isDeleted;
    private String entity;
    private boolean offerToDealConfirm;
    private boolean notDoneAlert;
    public String email;

    /**
     * @param userName
     * @param entityName
     * @param nUserId
     * @param offerToDealConfirm
     * @param notDoneAlert
     * @param email
     */
    public UserInfo(String userName, String entityName, Integer nUserId, boolean offerToDealConfirm, boolean notDoneAlert, String email){
        // Names differ from the fields: userName becomes userId, nUserId becomes userNumber, and
        // entityName is later returned by getCustomerId.
        userId = userName;
        userNumber = nUserId;
        entity = entityName;
        this.offerToDealConfirm = offerToDealConfirm;
        this.notDoneAlert = notDoneAlert;
        this.email = email;
    }

    /**
     * getUserId
     * @return userId
     */
    public String getUserId(){
        return userId;
    }

    /**
     * getUserNum
     * @return userNumber
     */
    public Integer getUserNum(){
        return userNumber;
    }

    /**
     * isDeleted
     * @return isDeleted
     */
    public boolean isDeleted(){
        return isDeleted;
    }

    /**
     * Package-private, so only code in this package can mark a user deleted.
     */
    void delete(){
        isDeleted = true;
    }

    /**
     * getCustomerId
     * @return entity
     */
    public String getCustomerId(){
        return entity;
    }

    /**
     * getOfferToDealConfirm
     * @return offerToDealConfirm 
     */
    public boolean getOfferToDealConfirm() {
    	return offerToDealConfirm;
    }

    /**
     * getNotDoneAlert
     * @return notDoneAlert
     */
    public boolean getNotDoneAlert() {
    	return notDoneAlert;
    }

}
