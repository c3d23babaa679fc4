/*
 * Specializes BaseResponseData with Offers as its type argument and adds no members.
 */
package com.norsanor.sawtech.modules.API.response;

import com.norsanor.sawtech.modules.offers.Offers;
import com.norsanor.sawtech.utils.api.base.BaseResponseData;

public class OffersRes extends BaseResponseData<Offers> {
}
