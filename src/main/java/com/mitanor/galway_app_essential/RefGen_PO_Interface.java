/*
 * Declares two POST calls on the Distributor service; each sends its request model as a Gson JSON
 * body and parses the reply into that same type.
 */
package com.mitanor.galway_app_essential;

import com.mitanor.distributor.New.GeneratePO.GeneratePORequest;
import com.mitanor.distributor.ReferenceGenerate.CreateGuestRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Retrofit calls of reference generation (create a guest) and purchase-order generation. */
public interface RefGen_PO_Interface {

    @POST("Distributor.svc/create_guest")
    Call<CreateGuestRequest> createUser(@Body CreateGuestRequest guest);

    @POST("Distributor.svc/Load_po_generate_offerscheme_Post")
    Call<GeneratePORequest> getPOResponse(@Body GeneratePORequest order);
}
