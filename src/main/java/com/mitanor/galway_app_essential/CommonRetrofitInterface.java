/*
 * Declares three POST calls on one Retrofit base URL; each sends its model as a Gson JSON body and
 * parses the reply back into the same model type.
 */
package com.mitanor.galway_app_essential;

import com.mitanor.profile.ProfileUpdate;
import com.mitanor.rc_syndicate.ItemListResponse;
import com.mitanor.rc_syndicate.TokenListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Retrofit calls of the profile edit and the RC product-demand / stock-verification screens. */
public interface CommonRetrofitInterface {

    /**
     * The reply fills StatusCode and ResponseItems, the fields that ProfileUpdate's constructor
     * leaves unset.
     */
    @POST("Management.svc/ir_edit_profile_update")
    Call<ProfileUpdate> createUser(@Body ProfileUpdate profile);

    @POST("rcsyndicate.svc/Load_save_demand_post")
    Call<TokenListResponse> getData(@Body TokenListResponse demand);

    @POST("rcsyndicate.svc/saveStockVerificationDetails")
    Call<ItemListResponse> userData(@Body ItemListResponse stock);
}
