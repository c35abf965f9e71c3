/*
 * Holds the trading preferences for one currency pair and writes them out in two forms. toXML
 * builds an XML string, and preferencesToXML stores the same settings in a java.util.prefs node
 * tree. The setters for the size and view strings turn null and any-case "null" into "", and the
 * size setters also turn empty input into "", so an unset value usually reads as "". Fixed-length
 * arrays hold the providers and four quick fill sizes, while providersMap keys provider lists by
 * the quick fill slot index as text ("0" to "3"). equals and hashCode use only the pair name,
 * whereas isSameAs compares most of the trading settings.
 */
package com.mibevo.ems.util.preferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.prefs.Preferences;

/**
 * The EmsCcyPair class is the data class which contains the
 * ccy pair customized properties.
 */

public class EmsCcyPair implements XmlTags, Serializable
{
    /**
     * Five empty slots; setProvider and getProvider accept only indexes 0 to 4, which matches this
     * length.
     */
    protected static final String [] EMPTY_PROVIDERS = { "", "", "", "", ""};
    /**
     * Four empty slots, cloned for both qfillSizes and qfillProviders so each instance owns its
     * own arrays.
     */
    protected static final String [] EMPTY_QFSIZES = { "", "", "", ""};
    /**
     * preferencesToXML adds these to vwapSizes and writes them to the VWAPSizes node when no VWAP
     * sizes have been set.
     */
    protected static final String[] DEFAULT_VWAP_SIZES = { "1000000", "5000000", "10000000", "15000000" };

    private String ccyPair;
    private String btCcy;

    private String[] providers;
    private String account;

//  maximum number of providers displayed
    private int providersToDisplay;
//  maximum number of market levels displayed
    private String marketLevelToDisplay;
    /**
     * Defaults to 4 and is saved as "value" under VWAPSizes/noOfVWAPToDisplay.
     */
    private int vwapLevelToDisplay;

    /**
     * Its setter normalizes it, so it never holds the text "null".
     */
    private String marketDataView;
    private String maxIntendedSize;
    private String defaultDealSize;
    private String defaultQuoteSize;

    // quick fill sizes
    private final String[] qfillSizes;
    /**
     * isSameAs compares it, but neither toXML nor preferencesToXML writes it.
     */
    private String [] qfillProviders;

    // qfill sizes with corresponding providers, List of providers are stored as string pattern:
    // {provider_name}{@}{provider_name}{@} ...
    private Map <String, List<String>> providersMap = new HashMap<String, List<String>>();
    /**
     * Starts empty and grows to whatever length setVwapSizes is given; the four defaults are
     * filled in only during preferencesToXML.
     */
    private List<String> vwapSizes = new ArrayList<String>();

    /**
     * Defaults to QUICK_FILL and is not part of equals, isSameAs or either output format.
     */
    private  EmsTradingMethod tradingMethod;
    private  boolean mbe;

    // This is the default "Collapse" property of ccy pair
    private  boolean expanded;
    private  boolean applyToAllSizes;

    private  boolean vwapRoundHalfPip;
    private  boolean vwapWorkBalance;
    private  String vwapDiscretion;

    /**
     * Defaults to "AGGREGATED" and is written to the OrderBook node.
     */
    private  String orderBookView;
    private String view;

    /**
     * The constructor is protected, so code outside the package builds instances through
     * EmsDataFactory.createCcyPair. Every field first gets a default, and ccyPair is then set to
     * the argument without any check.
     */
    protected EmsCcyPair(String ccyPair)
    {
        this.ccyPair = "";
        this.btCcy = "";
        this.providers = EMPTY_PROVIDERS.clone();
        this.account = "";
        this.providersToDisplay = 5;
        this.marketLevelToDisplay = "5";
        this.vwapLevelToDisplay = 4;
        this.marketDataView = "";
        this.maxIntendedSize = "";
        this.defaultDealSize = "";
        this.defaultQuoteSize = "";
        this.qfillSizes = EMPTY_QFSIZES.clone();
        this.qfillProviders = EMPTY_QFSIZES.clone();
        this.tradingMethod = EmsTradingMethod.QUICK_FILL;
        this.expanded = true;
        this.applyToAllSizes = true;
        this.vwapRoundHalfPip = false;
        this.vwapWorkBalance = false;
        this.vwapDiscretion = "";

        this.orderBookView = "AGGREGATED";
        this.view = "";

        this.ccyPair = ccyPair;
    }

    public String getCcyPair()
    {
        return ccyPair;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getMarketDataView()
    {
        return marketDataView;
    }

    public void setMarketDataView(String marketDataView)
    {
        // For example, null, "null" and "NULL" all become "", and any other text is kept as given.
        this.marketDataView =
            ((marketDataView != null) && !marketDataView.equalsIgnoreCase("null")) ?
            marketDataView : "";
    }

    /**
     * Returns the live map, so the caller's changes affect what toXML and preferencesToXML write.
     */
    public Map <String, List<String>> getProviderMap()
    {
        return providersMap;
    }

    /**
     * The key is the quick fill slot index as text. The writers look up only "0" to "3", one per
     * qfillSizes slot, so lists stored under other keys are never written.
     */
    public void putProviderFor(String size, List<String> providers)
    {
        providersMap.put(size, providers);
    }

    /**
     * Returns a new empty list when the size has no entry, so callers never get null; a stored
     * list is returned itself, not a copy.
     */
    public List<String> gutProviderFor(String size)
    {
        List<String> providers = providersMap.get(size);
        if (providers == null)
            return new ArrayList<String>();
        return providers;
    }

    public void setProvider(String provider, int index)
    {
        // Indexes outside 0 to 4 are ignored without an error.
        if ((index > -1) && (index < 5))
        {
            // Null or any-case "null" is stored as "", the marker for an empty slot.
            provider =
                ((provider != null) && !provider.equalsIgnoreCase("null")) ?
                provider : "";
            providers[index] = provider;
        }
    }

    public String getProvider(int index)
    {
        // Out-of-range indexes and null slots both read as "".
        return ((index > -1) && (index < 5) && (providers[index] != null)) ?
            providers[index] : "";
    }

    public boolean contains(String provider)
    {
        int nProviders = providers.length;

        for (int i = 0; i < nProviders; i++)
        {
            // Empty slots are skipped, so contains("") is false even though unused slots hold "".
            if ((providers[i].length() != 0) &&
                providers[i].equals(provider))
            {
                return true;
            }
        }

        return false;
    }

    public List<String> getProvidersAsList()
    {
        // Arrays.asList returns a fixed-size view backed by the providers array: set on the list
        // writes straight into this pair, and add or remove throw UnsupportedOperationException.
        return Arrays.asList(providers);
    }

    public String[] getProviders()
    {
        // Returns a copy, so editing the result does not change this pair.
        return providers.clone();
    }

    public void resetProviders()
    {
        providers = EMPTY_PROVIDERS.clone();
    }

    public void setProviders(String [] providers)
    {
        // Copies the array and keeps its length; the XML and preference writers loop over that
        // length.
        this.providers = providers.clone();
    }

    public String getMaxIntendedSize()
    {
        return maxIntendedSize;
    }

    public void setMaxIntendedSize(String maxIntendedSize)
    {
        // Null, any-case "null" and "" all become "".
        this.maxIntendedSize =
            ((maxIntendedSize != null) && !maxIntendedSize.equalsIgnoreCase("null") &&
            (maxIntendedSize.length() != 0)) ?
            maxIntendedSize : "";
    }

    public String getDefaultDealSize()
    {
        // Falls back to the first quick fill size when no deal size is set. qfillSizes always has
        // four slots, so the length test always passes. For example, defaultDealSize "" with
        // qfillSizes[0] "1000000" returns "1000000"; if slot 0 is also "", the result is "".
        return ((defaultDealSize == null || "".equals(defaultDealSize) || "null".equals(defaultDealSize)) &&
                (qfillSizes != null && qfillSizes.length > 0)) ?
                qfillSizes[0] : defaultDealSize;
    }

    public void setDefaultDealSize(String defaultDealSize)
    {
        this.defaultDealSize =
            ((defaultDealSize != null) && !defaultDealSize.equalsIgnoreCase("null") &&
             (defaultDealSize.length() != 0)) ?
            defaultDealSize : "";
    }

    public String getDefaultQuoteSize()
    {
        // Uses the same fallback to qfillSizes[0] as getDefaultDealSize.
        return ((defaultQuoteSize == null || "".equals(defaultQuoteSize) || "null".equals(defaultQuoteSize)) &&
            (qfillSizes != null && qfillSizes.length > 0)) ?
            qfillSizes[0] : defaultQuoteSize;
    }

    public void setDefaultQuoteSize(String defaultQuoteSize)
    {
        this.defaultQuoteSize =
            ((defaultQuoteSize != null) && !defaultQuoteSize.equalsIgnoreCase("null") &&
             (defaultQuoteSize.length() != 0)) ?
            defaultQuoteSize : "";
    }

    public String getBTCcy()
    {
        return btCcy;
    }

    public void setBTCcy(String btCcy)
    {
        this.btCcy = btCcy;
    }

    public String [] getQfillProviders()
    {
        return qfillProviders.clone();
    }

    public void setQfillProviders(String [] qfillProviders)
    {
        // Stores the passed array as it is, without copying it, unlike setProviders.
        this.qfillProviders = qfillProviders;
    }

    public String [] getQfillSizes()
    {
        return qfillSizes.clone();
    }

    public void setQfillSizes(String [] qfillSizes)
    {
        // A null array leaves the current sizes unchanged.
        if (qfillSizes == null) return;

        // Copies min(4, input length) entries into the fixed four-slot array, and slots past the
        // input keep their old values. For example, {"1000000", null} sets slot 0 to "1000000" and
        // slot 1 to "", leaving slots 2 and 3 as they were.
        for(int i = 0; (i < this.qfillSizes.length) && (i < qfillSizes.length); i++)
        {
            if (i < qfillSizes.length)
            {
                String qfSize = qfillSizes[i];

                qfSize =
                    ((qfSize != null) && !qfSize.equalsIgnoreCase("null") &&
                     (qfSize.length() != 0)) ?
                    qfSize : "";

                this.qfillSizes[i] = qfSize;
            }
            else
            {
                this.qfillSizes[i] = "";
            }
        }
    }

    public int getNoOfProvidersToDisplay()
    {
        return providersToDisplay;
    }

    public void setNoOfProvidersToDisplay(int providersToDisplay)
    {
        this.providersToDisplay = providersToDisplay;
    }

    public String getMarketLevelToDisplay()
    {
        return marketLevelToDisplay;
    }

    public void setMarketLevelToDisplay(String marketLevelToDisplay)
    {
        // Stored as text and written unchanged to OrderBook/noOfMarketLevels.
        this.marketLevelToDisplay = marketLevelToDisplay;
    }

    public int getVWAPLevelToDisplay()
    {
        return vwapLevelToDisplay;
    }

    public void setVWAPLevelToDisplay(int vwapLevelToDisplay)
    {
        this.vwapLevelToDisplay = vwapLevelToDisplay;
    }

    public String [] getVwapSizes()
    {
        // Copies into a new array, so callers cannot change the stored list.
        List<String> clonedVWAPList = new ArrayList<String>(vwapSizes.size());
        clonedVWAPList.addAll(vwapSizes);
        return clonedVWAPList.toArray(new String[clonedVWAPList.size()]);
    }

    public void setVwapSizes(String [] vwapSizes)
    {
        // A null array is ignored; otherwise the given sizes replace the old ones. Null, "null"
        // and empty entries are stored as "".
        if (vwapSizes == null)
            return;

        this.vwapSizes.clear();

        for(int i = 0; i < vwapSizes.length; i++)
        {
            if (i < vwapSizes.length)
            {
                String vwapSize = vwapSizes[i];
                vwapSize =
                        ((vwapSize != null) && !vwapSize.equalsIgnoreCase("null") &&
                         (vwapSize.length() != 0)) ? vwapSize : "";

                // Entries are appended in input order, so the list ends with exactly
                // vwapSizes.length entries and no cap at four.
                this.vwapSizes.add(i, vwapSize);
            }
            else
            {
                this.vwapSizes.add(i, "");
            }

        }
    }

    public EmsTradingMethod getTradingMethod()
    {
        return tradingMethod;
    }

    public void setTradingMethod(EmsTradingMethod tradingMethod)
    {
        this.tradingMethod = tradingMethod;
    }

    public boolean isMbe()
    {
        return mbe;
    }

    public void setMbe(boolean mbe)
    {
        this.mbe = mbe;
    }

    public boolean isExpandQuotePanel()
    {
        return expanded;
    }

    public void setExpandQuotePanel(boolean expand)
    {
        this.expanded = expand;
    }

    public boolean isApplyToAllSizes()
    {
        return applyToAllSizes;
    }

    public void setApplyToAllSizes(boolean applyToAllSizes)
    {
        this.applyToAllSizes = applyToAllSizes;
    }

    public boolean isVWAPRoundHalfPip()
    {
        return vwapRoundHalfPip;
    }

    public void setVWAPRoundHalfPip(boolean halfPip)
    {
        vwapRoundHalfPip = halfPip;
    }

    public boolean isVWAPWorkBalance()
    {
        return vwapWorkBalance;
    }

    public void setVWAPWorkBalance(boolean workBalance)
    {
        vwapWorkBalance = workBalance;
    }

    public String getVWAPDiscretion()
    {
        return vwapDiscretion;
    }

    public void setVWAPDiscretion(String discretion)
    {
        vwapDiscretion = discretion;
    }

    public String getView()
    {
        return view;
    }

    public void setView(String view)
    {
        this.view = view;
    }

    public String getOrderBookView()
    {
        return orderBookView;
    }

    public void setOrderBookView(String orderBookView)
    {
        this.orderBookView = orderBookView;
    }

    // two ccy pairs are equal when their ccy pair names match
    public boolean equals(Object obj)
    {
        // Also returns false for null. Only ccyPair is compared, and case matters, unlike in
        // isSameAs.
        if (!(obj instanceof EmsCcyPair)) return false;

        EmsCcyPair otherLiquidityCcyPair = (EmsCcyPair)obj;

        if (this.ccyPair.equals(otherLiquidityCcyPair.getCcyPair()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        // Uses only ccyPair, which keeps it consistent with equals.
        return Objects.hashCode(ccyPair);
    }

    /**
     * The scalar strings are compared ignoring case and read through the getters, so default sizes
     * are compared after the quick fill fallback. Array entries are compared exactly with
     * Objects.equals, and each loop runs over this pair's array length. The trading method, views,
     * VWAP settings, display counts, the expand and apply-to-all flags and providersMap are not
     * compared.
     */
    public boolean isSameAs(EmsCcyPair otherLiquidityCcyPair)
    {
        if (
            !(this.getCcyPair().equalsIgnoreCase(otherLiquidityCcyPair.getCcyPair())) ||
            !(this.getAccount().equalsIgnoreCase(otherLiquidityCcyPair.getAccount())) ||
            !(this.getMaxIntendedSize().equalsIgnoreCase(otherLiquidityCcyPair.getMaxIntendedSize())) ||
            !(this.getDefaultDealSize().equalsIgnoreCase(otherLiquidityCcyPair.getDefaultDealSize())) ||
            !(this.getDefaultQuoteSize().equalsIgnoreCase(otherLiquidityCcyPair.getDefaultQuoteSize())) ||
            !(this.getBTCcy().equalsIgnoreCase(otherLiquidityCcyPair.getBTCcy())) ||
            !((this.isMbe()) == otherLiquidityCcyPair.isMbe())
                )
        {
            return false;
        }

        // getProviders returns a copy, so reading it leaves the other pair untouched.
        String [] otherProviders = otherLiquidityCcyPair.getProviders();
        int nProviders = this.providers.length;

        for (int i = 0; i < nProviders; i++)
        {
            if (!Objects.equals(this.providers[i], otherProviders[i]))
            {
                return false;
            }
        }

        String [] otherQFSizes = otherLiquidityCcyPair.getQfillSizes();
        int nQFSizes = this.qfillSizes.length;

        for (int i = 0; i < nQFSizes; i++)
        {
            if (!Objects.equals(this.qfillSizes[i], otherQFSizes[i]))
            {
                return false;
            }
        }

        String [] otherQFProviders = otherLiquidityCcyPair.getQfillProviders();
        int nQFProviders = this.qfillProviders.length;

        for (int i = 0; i < nQFProviders; i++)
        {
            if (!Objects.equals(this.qfillProviders[i], otherQFProviders[i]))
            {
                return false;
            }
        }

        return true;
    }

    public String toString()
    {
        // Gives the same text as toXML.
        return toXML();
    }

    /**
     * Builds one unindented XML string with its elements in a fixed order and values appended as
     * given. Empty provider, size and default-size values are written as the text "null", while
     * empty text fields such as BTCcy and Account become empty elements.
     */
    public String toXML()
    {
        StringBuffer sb = new StringBuffer();
        String startTag = "<";
        String endTag = "</";
        String tagClose = ">";

        sb.append(startTag);
        sb.append("EmsCcyPair");
        sb.append(tagClose);

        String ccyPair = getCcyPair();
        sb.append(startTag);
        sb.append("CcyPair");
        sb.append(tagClose);
        sb.append(ccyPair+"");
        sb.append(endTag);
        sb.append("CcyPair");
        sb.append(tagClose);


        String btCcy = getBTCcy();
        sb.append(startTag);
        sb.append("BTCcy");
        sb.append(tagClose);
        sb.append(btCcy+"");
        sb.append(endTag);
        sb.append("BTCcy");
        sb.append(tagClose);

        String account = getAccount();
        sb.append(startTag);
        sb.append("Account");
        sb.append(tagClose);
        sb.append(account+"");
        sb.append(endTag);
        sb.append("Account");
        sb.append(tagClose);

        String mdv = getMarketDataView();
        sb.append(startTag);
        sb.append("MarketDataView");
        sb.append(tagClose);
        sb.append(mdv+"");
        sb.append(endTag);
        sb.append("MarketDataView");
        sb.append(tagClose);

        // Writes one Provider element per slot, which is five for the default array.
        String[] providers = getProviders();
        for(int j=0; j < providers.length; j++) {

            sb.append(startTag);
            sb.append("Provider");
            sb.append(tagClose);
            if(providers[j] != null && providers[j].length() != 0) {
                sb.append(providers[j]+"");
            } else {
                sb.append("null");
            }
            sb.append(endTag);
            sb.append("Provider");
            sb.append(tagClose);
        }
        
        
        String maxIntendedSize = getMaxIntendedSize();
        sb.append(startTag);
        sb.append("MaxIntendedSize");
        sb.append(tagClose);
        if(maxIntendedSize != null && maxIntendedSize.length() != 0) {
            sb.append(maxIntendedSize+"");
        } else {
            sb.append("null");
        }
        sb.append(endTag);
        sb.append("MaxIntendedSize");
        sb.append(tagClose);
        
        boolean expanded = isExpandQuotePanel();
        sb.append(startTag);
        sb.append("ExpandQuotePanel");
        sb.append(tagClose);
        sb.append(expanded);
        sb.append(endTag);
        sb.append("ExpandQuotePanel");
        sb.append(tagClose);

        sb.append(startTag);
        sb.append("ApplyToAllSizes");
        sb.append(tagClose);
        sb.append(applyToAllSizes);
        sb.append(endTag);
        sb.append("ApplyToAllSizes");
        sb.append(tagClose);

        sb.append(startTag);
        sb.append("QuotePanelView");
        sb.append(tagClose);
        sb.append(getView());
        sb.append(endTag);
        sb.append("QuotePanelView");
        sb.append(tagClose);

        sb.append(startTag);
        sb.append("VWAPRoundHalfPip");
        sb.append(tagClose);
        sb.append(isVWAPRoundHalfPip());
        sb.append(endTag);
        sb.append("VWAPRoundHalfPip");
        sb.append(tagClose);

        sb.append(startTag);
        sb.append("VWAPDiscretion");
        sb.append(tagClose);
        sb.append(getVWAPDiscretion());
        sb.append(endTag);
        sb.append("VWAPDiscretion");
        sb.append(tagClose);
        
        sb.append(startTag);
        sb.append("VWAPWorkBalance");
        sb.append(tagClose);
        sb.append(isVWAPWorkBalance());
        sb.append(endTag);
        sb.append("VWAPWorkBalance");
        sb.append(tagClose);
        
        boolean mbe = isMbe();
        // Reads through the getter, so an unset deal size is written as the first quick fill size.
        String defaultDealSize = getDefaultDealSize();
        
        sb.append(startTag);
        sb.append("DefaultDealSize");
        sb.append(tagClose);
        if(defaultDealSize != null && defaultDealSize.length() != 0) {
            sb.append(defaultDealSize+"");
        } else {
            sb.append("null");
        }
        sb.append(endTag);
        sb.append("DefaultDealSize");
        sb.append(tagClose);
        
        String defaultQuoteSize = getDefaultQuoteSize();
        
        sb.append(startTag);
        sb.append("DefaultQuoteSize");
        sb.append(tagClose);
        if(defaultQuoteSize != null && defaultQuoteSize.length() != 0) {
            sb.append(defaultQuoteSize+"");
        } else {
            sb.append("null");
        }
        sb.append(endTag);
        sb.append("DefaultQuoteSize");
        sb.append(tagClose);
        
        sb.append(startTag);
        sb.append("MBE");
        sb.append(tagClose);
        sb.append(mbe+"");
        sb.append(endTag);
        sb.append("MBE");
        sb.append(tagClose);

        // Each QFSize element is followed by a QFProviderList taken from providersMap under the
        // slot index. Every provider is followed by "@", so ["A","B"] becomes "A@B@", and a
        // missing list becomes an empty element.
        String[] qfillSizes = getQfillSizes();
        for(int j=0; j < qfillSizes.length; j++) {

            sb.append(startTag);
            sb.append("QFSize");
            sb.append(tagClose);
            if(qfillSizes[j] != null && qfillSizes[j].length() != 0) {
                sb.append(qfillSizes[j]+"");
            } else {
                sb.append("null");
            }
            sb.append(endTag);
            sb.append("QFSize");
            sb.append(tagClose);
            
            sb.append(startTag);
            sb.append("QFProviderList");
            sb.append(tagClose);
            
            List<String> providerList = this.providersMap.get(String.valueOf(j));
            StringBuilder list = new StringBuilder();
            if (providerList != null)
                for (String provider:providerList)
                    list.append(provider).append("@");
            
            sb.append(list);
            sb.append(endTag);
            sb.append("QFProviderList");
            sb.append(tagClose);
            
        }

        sb.append(endTag);
        sb.append("EmsCcyPair");
        sb.append(tagClose);

        return sb.toString();
    }

    /**
     * Writes this pair under a child node named "CcyPair" plus the one-based index, so ccyIndex 0
     * gives "CcyPair1".
     */
    public void preferencesToXML(Preferences workSpacePreferenceNode,
        int ccyIndex)
    {
        Preferences ccyPairNode =
            workSpacePreferenceNode.node("CcyPair" + (ccyIndex+1));
        ccyPairNode.put("name", this.getCcyPair());
        ccyPairNode.put("BTCcy", this.getBTCcy());
        ccyPairNode.put("MarketDataView", this.getMarketDataView());
        ccyPairNode.putBoolean("MBE", this.isMbe());
        ccyPairNode.putBoolean("ExpandQuotePanel", this.isExpandQuotePanel());
        ccyPairNode.putBoolean("ApplyToAllSizes", this.applyToAllSizes);
        ccyPairNode.put("QuotePanelView", this.getView());
        ccyPairNode.put("VWAPDiscretion", this.getVWAPDiscretion());
        ccyPairNode.putBoolean("VWAPRoundHalfPip", this.isVWAPRoundHalfPip());
        ccyPairNode.putBoolean("VWAPWorkBalance", this.isVWAPWorkBalance());

        // Unlike toXML, empty sizes are stored here as "" rather than "null".
        String maxIntendedSize = getMaxIntendedSize();
        if(maxIntendedSize != null && maxIntendedSize.length() != 0) {
            ccyPairNode.put("MaxIntendedSize", maxIntendedSize);
        } else {
            ccyPairNode.put("MaxIntendedSize", "");
        }

        String defaultQuoteSize = getDefaultQuoteSize();
        if(defaultQuoteSize != null && defaultQuoteSize.length() != 0) {
            ccyPairNode.put("DefaultQuoteSize", defaultQuoteSize); 
        } else {
            ccyPairNode.put("DefaultQuoteSize", "");
        }
        
        String defaultDealSize = getDefaultDealSize();
        if(defaultDealSize != null && defaultDealSize.length() != 0) {
            ccyPairNode.put("DefaultDealSize", defaultDealSize); 
        } else {
            ccyPairNode.put("DefaultDealSize", "");
        }
        
        Preferences quickSizesNode = ccyPairNode.node("QFSizes");
        // Keys are one-based: slot 0 is stored as QFSize1 and its providers as QFProviderList1, in
        // the same "A@B@" form that toXML uses.
        for(int j =0; j< qfillSizes.length; j++) {
            if(qfillSizes[j] != null &&
               qfillSizes[j].length() != 0)
            {
                quickSizesNode.put("QFSize"+(j+1), qfillSizes[j] + "");
            } else {
                quickSizesNode.put("QFSize"+(j+1), "");
            }
            
            List<String> providers = this.providersMap.get(String.valueOf(j));
            if (providers == null)
                quickSizesNode.put("QFProviderList"+(j+1), "");
            else
            {
                StringBuilder list = new StringBuilder();
                for (String provider:providers)
                    list.append(provider).append("@");
            
                quickSizesNode.put("QFProviderList"+(j+1), list.toString());
            }
        }

        Preferences vwapSizesNode = ccyPairNode.node("VWAPSizes");
        // The size is read before the defaults are added, so when the list was empty the loop
        // below runs zero times and only the four defaults are written.
        int noOfVwapSizes = vwapSizes.size();
        if(noOfVwapSizes == 0) // default values
        {
            for(int k = 0; k < 4; k++)
            {
                // This also fills the in-memory list, so later getVwapSizes calls return the
                // defaults.
                vwapSizes.add(k, DEFAULT_VWAP_SIZES[k]);
                vwapSizesNode.put("VWAPSize"+(k+1),
                        DEFAULT_VWAP_SIZES[k] + "");
            }
        }

        for(int j =0; j< noOfVwapSizes; j++) {
            if(vwapSizes.get(j) != null &&
               vwapSizes.get(j).length() != 0)
            {
                vwapSizesNode.put("VWAPSize"+(j+1),
                        vwapSizes.get(j) + "");
            } else {
                vwapSizesNode.put("VWAPSize"+(j+1), "");
            }
        }
        
        Preferences vwapLevelsNode = vwapSizesNode.node("noOfVWAPToDisplay");
        vwapLevelsNode.putInt("value", getVWAPLevelToDisplay());

        // There is always exactly one account node, "Account1".
        Preferences accountNode =
            ccyPairNode.node("Account1");
        accountNode.put("name", this.getAccount());

//      write out the providers for this account
        Preferences selectedProvidersNodes =
            accountNode.node("SelectedProviders");

        // Counts the non-empty providers so they are saved with consecutive numbers. For example,
        // providers {"A", "", "B", "", ""} give Provider1 = A, Provider2 = B and
        // noOfSelectedProviders = 2.
        int providersNotEmpty = 0;

        String[] providers = getProviders();

        for (int j = 0; j < providers.length; j++)
        {
            if(providers[j] != null && providers[j].length() != 0)
            {
                providersNotEmpty++;
                Preferences providerNode =
                    selectedProvidersNodes.node("Provider" + providersNotEmpty);
                providerNode.put("name", providers[j]);
            }
        }

        selectedProvidersNodes.putInt(
            "noOfSelectedProviders", providersNotEmpty);

        selectedProvidersNodes.putInt(
            "providersToDisplay", getNoOfProvidersToDisplay());

        Preferences orderBookNode =
            ccyPairNode.node("OrderBook");
        orderBookNode.put("orderBookView", getOrderBookView());
        orderBookNode.put("noOfMarketLevels", getMarketLevelToDisplay());
    }
}
