package jp.co.ixvano.ichannel;

/**
 * Utility code for performing operations on IP addresses.
 */
public class IpAddressUtils
{
    /**
     * Return {@code true} if the specified string is a CIDR IPv6 network mask.
     * @param addr Specified string.
     * @return Result of analysis.
     */
    public static boolean isIpv6Cidr(String addr)
    {
        boolean result = false;
        int cidrOffset;
        
        try
        {
            cidrOffset = addr.indexOf("/");
            if (cidrOffset > 0)
            {
                // Validate the IP address...
                if (isIpv6Address(addr.substring(0, cidrOffset)) == true)
                {
                    // Extract and validate the CIDR mask...
                    String mask = addr.substring(cidrOffset + 1);
                    if (isIpv6Address(mask) || isIntInRange(mask, 128))
                    {
                        // The CIDR mask is either a host IP address or an integer between 0 and 128 inclusive.  
                        result = true;
                    }
                }
            }
        }
        catch (AddressParseException ape)
        {
            // Do nothing, but reset the result to false...
            result = false;
        }
        
        return result;        
    }
    
    /**
     * Return {@code true} if the specified string represents a non-negative integer that is less than or equal to the
     * specified maximum.
     * @param numericValue Numeric value string to parse.
     * @param maximum Maximum value to return {@code true}.
     * @return Result of analysis.
     */
    private static boolean isIntInRange(String numericValue, int maximum)
    {
        boolean result = false;
    
        try
        {
            int intValue = Integer.parseInt(numericValue);
            
            if (intValue >= 0 && intValue <= maximum)
            {
                result = true;
            }
        }
        catch (NumberFormatException nfe)
        {
            result = false;
        }
        
        return result;
    }
    
    /**
     * Indicates whether the specified string is an IPv6 address.
     * @param addr String to evaluate.
     * @return Result of analysis.
     */
    public static boolean isIpv6Address(String addr)
    {
        boolean result = false;
        
        if (addr.length() == 0)
        {
            return result;
        }
        
        boolean foundDoubleColon = false;
        int groupCount = 0;
        int offset = 0;
        
        // Make sure string ends in ":" so that the substring() call being used for evaluations below works properly...
        addr += ":";
        
        while (offset < addr.length())
        {
            int nextColonOffset = addr.indexOf(':', offset);
            
            // If there is no other colon, we're done parsing...
            if (nextColonOffset < offset)
            {
                break;
            }
            else if (groupCount == 8)
            {
                return result;
            }
            
            if (offset != nextColonOffset)
            {
                String groupValue = addr.substring(offset, nextColonOffset);
                if (nextColonOffset == (addr.length() - 1) && groupValue.indexOf('.') > 0)
                {
                    if (isIpv4Address(groupValue))
                    {
                        groupCount = groupCount + 1;
                    }
                    else
                    {
                        return result;
                    }
                }
                else
                {
                    // Parse and validate the received IP address sub-string...
                    try
                    {
                        int intValue = Integer.parseInt(addr.substring(offset, nextColonOffset), 16);
                        if (intValue < 0 || intValue > 0xFFFF)
                        {
                            return result;
                        }
                    }
                    catch (NumberFormatException nfe)
                    {
                        return result;
                    }
                }
            }
            else if (nextColonOffset == 1 ||
                     nextColonOffset == (addr.length() - 1) ||
                     foundDoubleColon == false)
            {
                foundDoubleColon = true;
            }
            else
            {
                return result;
            }
            offset = nextColonOffset + 1;
            groupCount = groupCount + 1;
        }
        
        if (groupCount != 8 && foundDoubleColon == false)
        {
            return result;
        }
        
        // Either all eight groups were found or a "::" stands for the missing ones...
        result = true;
        
        return result;
    }
    
    /**
     * Return {@code true} if the specified string is a CIDR IPv4 or IPv6 network mask.
     * @param addr Specified string.
     * @return Result of analysis.
     */
    public static boolean isCidr(String addr)
    {
        // "addr" can be in IPv4 address format...
        return isIpv4Cidr(addr) || isIpv6Cidr(addr);
    }
    
    /**
     * Indicates whether the specified string is an IPv4 or IPv6 address.
     * @param addr String to evaluate.
     * @return Result of analysis.
     */
    public static boolean isIpAddress(String addr)
    {
        return isIpv4Address(addr) || isIpv6Address(addr);
    }

    /**
     * Return {@code true} if the specified string is a CIDR IPv4 network mask.
     * @param addr Specified string.
     * @return Result of analysis.
     */
    public static boolean isIpv4Cidr(String addr)
    {
        int cidrOffset = addr.indexOf("/");
        String mask = addr.substring(cidrOffset + 1);
        return cidrOffset > 0 && isIpv4Address(addr.substring(0, cidrOffset)) && (isIpv4Address(mask) || isIntInRange(mask, 32));
    }

    /**
     * Determine if the specified string is an IPv4 address of the form "###.###.###.###".
     * @param addr IPv4 address to test.
     * @return Result of analysis.
     */
    public static boolean isIpv4Address(String addr)
    {
        boolean result = false;
        
        if (addr.length() == 0)
        {
            return result;
        }
        
        int octetCount = 0;
        int offset = 0;
        // Append a "." to ensure that the last octet gets processed
        String tempAddr = addr + ".";
        
        while (offset < tempAddr.length())
        {
            int nextDotOffset = tempAddr.indexOf('.', offset);
            if (nextDotOffset <= offset)
            {
                break;
            }
            else if (octetCount == 4)
            {
                return result;
            }
            
            // Parse and validate the received IP address...
            try
            {
                int intValue = Integer.parseInt(tempAddr.substring(offset, nextDotOffset));
                if (intValue < 0 || intValue > 0xff)
                {
                    return result;
                }
    
                offset = nextDotOffset + 1;
                octetCount = octetCount + 1;
            }
            catch (NumberFormatException nfe)
            {
                return result;
            }
        }
        
        if (octetCount == 4)
        {
            result = true;
        }
        
        return result;
    }
}
