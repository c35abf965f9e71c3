/*
 * Static factory methods that build preference objects: a new or copied EmsWorkspace, and an
 * EmsCcyPair, whose protected constructor other packages cannot call directly.
 */
package com.mibevo.ems.util.preferences;

/**
 * The EmsDataFactory class implements factory methods for
 * preference data objects.
 *
 */
public class EmsDataFactory
{
    public static EmsWorkspace createPage(String workspaceName,
        String uniqueID)
    {
        return new EmsWorkspace(workspaceName, uniqueID);
    }

    public static EmsWorkspace getWorkspaceCopy(EmsWorkspace otherEmsWorkspace)
    {
        return new EmsWorkspace(otherEmsWorkspace);
    }

    public static EmsCcyPair createCcyPair(String ccyPair)
    {
        return new EmsCcyPair(ccyPair);
    }
}
