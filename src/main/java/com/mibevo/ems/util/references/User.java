package com.mibevo.ems.util.references;

/**
 * This encapsulates all references data that is associated with user.
 */

public class User {

    private UserInfo userInfo;
    private UserCustInfo custInfo;
    private UserLimitSets userLimitSets;
    private Accounts accounts;

    /**
     * 
     * @param userInfo
     * @param accounts
     */
    public User(UserInfo userInfo, Accounts accounts){
        // This constructor leaves custInfo and userLimitSets null.
        this.userInfo = userInfo;
        this.accounts = accounts;
    }

    /**
     *  
     * @param userInfo
     * @param userCustInfo
     * @param accounts
     * @param userLimitSets
     * @throws Exception
     */
    public User(UserInfo userInfo, UserCustInfo userCustInfo, Accounts accounts,
            UserLimitSets userLimitSets) throws Exception{
        // Nothing in this body throws, but callers must still handle the declared Exception.
        this.userInfo = userInfo;
        custInfo = userCustInfo;
        this.accounts = accounts;
        this.userLimitSets = userLimitSets;
    }

    /**
     * to string
     */
    @Override
    public String toString(){
        return "User(" + getUserId() + ")";
    }

    /**
     * @return userInfo.getUserId()
     */
    public String getUserId(){
        // Returns null for a missing userInfo, so toString prints "User(null)" rather than
        // failing.
        if(userInfo == null){
            return null;
        }

        return userInfo.getUserId();
    }

   /**
    * @return userInfo
    */
    public UserInfo getUserInfo() {
         return userInfo;
    }

    /**
     * @return accounts
     */
    public Accounts getAccounts(){
        return accounts;
    }

}
