/*
 * Builds AttachPaymentViewModel instances from an f_2 state plus nine dependencies, each held as
 * an i_2 and fetched through get() at creation time. newInstance wraps the constructor. get pulls
 * one value from every stored provider and casts it to the type createViewModel expects.
 * createViewModel then passes everything to the AttachPaymentViewModel constructor in a fixed
 * order, so each view model receives whatever the providers return at that moment.
 */
package attachpayment;

import bk.c_2;

import attachpayment.f_2;

import com.stripe.android.financialconnections.domain.GetCachedAccounts;
import com.stripe.android.financialconnections.domain.GetOrFetchSync;
import com.stripe.android.financialconnections.domain.NativeAuthFlowCoordinator;
import com.stripe.android.financialconnections.domain.PollAttachPaymentAccount;
import com.stripe.android.financialconnections.features.attachpayment.AttachPaymentViewModel;
import com.stripe.android.financialconnections.repository.SuccessContentRepository;

import or.k_2;

import vk.d_2;

import wr.i_2;

import zk.w_2;

public final class AttachPaymentViewModelFactory {
   /**
    * Fields are declared in a different order from the constructor parameters, but assignment is
    * by name, so declaration order has no effect.
    */
   public final i_2 coordinatorProvider;
   public final i_2 cachedAccountsProvider;
   public final i_2 attachPaymentProvider;
   public final i_2 repositoryProvider;
   public final i_2 dataSourceProvider;
   public final i_2 contentProvider;
   public final i_2 pollAccountProvider;
   public final i_2 syncProvider;
   public final i_2 navigationProvider;

   /**
    * newInstance and createViewModel use this same parameter order; because all nine parameters
    * share the i_2 type, swapping two still compiles, and get would then cast the wrong object.
    */
   public AttachPaymentViewModelFactory(i_2 coordinatorProvider, i_2 repositoryProvider, i_2 pollAccountProvider, i_2 dataSourceProvider, i_2 cachedAccountsProvider, i_2 contentProvider, i_2 syncProvider, i_2 attachPaymentProvider, i_2 navigationProvider) {
      this.coordinatorProvider = coordinatorProvider;
      this.repositoryProvider = repositoryProvider;
      this.pollAccountProvider = pollAccountProvider;
      this.dataSourceProvider = dataSourceProvider;
      this.cachedAccountsProvider = cachedAccountsProvider;
      this.contentProvider = contentProvider;
      this.syncProvider = syncProvider;
      this.attachPaymentProvider = attachPaymentProvider;
      this.navigationProvider = navigationProvider;
   }

   /**
    * Each provider is queried once per call, in constructor order; a provider returning an object
    * of another type fails here with ClassCastException.
    */
   public AttachPaymentViewModel get(f_2 state) {
      return createViewModel(state, (NativeAuthFlowCoordinator)this.coordinatorProvider.get(), (SuccessContentRepository)this.repositoryProvider.get(), (PollAttachPaymentAccount)this.pollAccountProvider.get(), (d_2)this.dataSourceProvider.get(), (GetCachedAccounts)this.cachedAccountsProvider.get(), (k_2)this.contentProvider.get(), (GetOrFetchSync)this.syncProvider.get(), (c_2)this.attachPaymentProvider.get(), (w_2)this.navigationProvider.get());
   }

   public static AttachPaymentViewModelFactory newInstance(i_2 coordinatorProvider, i_2 repositoryProvider, i_2 pollAccountProvider, i_2 dataSourceProvider, i_2 cachedAccountsProvider, i_2 contentProvider, i_2 syncProvider, i_2 attachPaymentProvider, i_2 navigationProvider) {
      return new AttachPaymentViewModelFactory(coordinatorProvider, repositoryProvider, pollAccountProvider, dataSourceProvider, cachedAccountsProvider, contentProvider, syncProvider, attachPaymentProvider, navigationProvider);
   }

   /**
    * The argument named viewModel is the f_2 state and is forwarded first; no argument is checked
    * or changed before construction.
    */
   public static AttachPaymentViewModel createViewModel(f_2 viewModel, NativeAuthFlowCoordinator coordinator, SuccessContentRepository repository, PollAttachPaymentAccount pollAccount, d_2 dataSource, GetCachedAccounts cachedAccounts, k_2 content, GetOrFetchSync sync, c_2 attachPayment, w_2 navigation) {
      return new AttachPaymentViewModel(viewModel, coordinator, repository, pollAccount, dataSource, cachedAccounts, content, sync, attachPayment, navigation);
   }
}
