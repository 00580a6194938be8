/*
 * Maps a numeric habit id to the string resource that names it, returning -1 for any id without a
 * mapping.
 */
package com.jalrarel.utils;

import com.jalrarel.legend.bt.R;

/**
 * Habbit Name Converter.
 *
 */
public class HabbitNameConverter {
    
    /**
     * -1 is not a resource id, so callers should check for it before looking the result up; only
     * the listed ids yield a resource.
     */
    public static int getHabbitNameByHabbitId(long habbitFunId) {
        
        int lResult = -1;
        // The long id is narrowed to int before matching, so only its low 32 bits count:
        // 4294976297, which is 2^32 + 9001, matches as 9001.
        switch ((int)habbitFunId) {
            // Ids fall in five blocks matched case by case: 9001 to 9010, 1001 to 1010, 2001 to
            // 2009, 3001 to 3003 and 4001 to 4003; gaps such as 2010 or 3004 fall to default.
            case 9001:
                lResult = R.string.habbitname_9001;
                break;
            case 9002:
                lResult = R.string.habbitname_9002;
                break;
            case 9003:
                lResult = R.string.habbitname_9003;
                break;
            case 9004:
                lResult = R.string.habbitname_9004;
                break;
            case 9005:
                lResult = R.string.habbitname_9005;
                break;
            case 9006:
                lResult = R.string.habbitname_9006;
                break;
            case 9007:
                lResult = R.string.habbitname_9007;
                break;
            case 9008:
                lResult = R.string.habbitname_9008;
                break;
            case 9009:
                lResult = R.string.habbitname_9009;
                break;
            case 9010:
                lResult = R.string.habbitname_9010;
                break;
            // Ten ids, 1001 to 1010, each with its own resource named after the id.
            case 1001:
                lResult = R.string.habbitname_1001;
                break;
            case 1002:
                lResult = R.string.habbitname_1002;
                break;
            case 1003:
                lResult = R.string.habbitname_1003;
                break;
            case 1004:
                lResult = R.string.habbitname_1004;
                break;
            case 1005:
                lResult = R.string.habbitname_1005;
                break;
            case 1006:
                lResult = R.string.habbitname_1006;
                break;
            case 1007:
                lResult = R.string.habbitname_1007;
                break;
            case 1008:
                lResult = R.string.habbitname_1008;
                break;
            case 1009:
                lResult = R.string.habbitname_1009;
                break;
            case 1010:
                lResult = R.string.habbitname_1010;
                break;
            // Nine ids here, 2001 to 2009; 2010 has no entry.
            case 2001:
                lResult = R.string.habbitname_2001;
                break;
            case 2002:
                lResult = R.string.habbitname_2002;
                break;
            case 2003:
                lResult = R.string.habbitname_2003;
                break;
            case 2004:
                lResult = R.string.habbitname_2004;
                break;
            case 2005:
                lResult = R.string.habbitname_2005;
                break;
            case 2006:
                lResult = R.string.habbitname_2006;
                break;
            case 2007:
                lResult = R.string.habbitname_2007;
                break;
            case 2008:
                lResult = R.string.habbitname_2008;
                break;
            case 2009:
                lResult = R.string.habbitname_2009;
                break;
            // Only three ids in this block, 3001 to 3003.
            case 3001:
                lResult = R.string.habbitname_3001;
                break;
            case 3002:
                lResult = R.string.habbitname_3002;
                break;
            case 3003:
                lResult = R.string.habbitname_3003;
                break;
            // The last block, 4001 to 4003, again has three ids.
            case 4001:
                lResult = R.string.habbitname_4001;
                break;
            case 4002:
                lResult = R.string.habbitname_4002;
                break;
            case 4003:
                lResult = R.string.habbitname_4003;
                break;
            // Any unmatched id, including 0 and negatives, leaves lResult at its initial -1.
            default:
                break;
            
        }
        
        return lResult;
    }
}
