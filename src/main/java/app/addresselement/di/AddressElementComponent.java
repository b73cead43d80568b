/*
 * Builds the object graph for the address element screen. A builder collects a Context and
 * activity args, and build() creates AddressElementComponentImpl, whose initialize() creates its
 * providers once, in the order they depend on each other. The component hands out a view model
 * factory that gets the repository and two sub-builder providers; those sub-builders create
 * InputAddressSubcomponentImpl and AutocompleteComponentImpl, which read the parent's providers
 * only when their view models are made. The input-address view model also gets the form builder
 * provider, whose FormComponentBuilder yields a FormComponentImpl that turns a key, initial values
 * and field specs into a FormController. Each child keeps a reference to the same parent, so all
 * of them share its providers and args.
 */
package app.addresselement.di;

import android.app.Application;
import android.content.Context;

import com.stripe.android.model.StripeIntent;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivityContract;
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel;
import com.stripe.android.paymentsheet.addresselement.FormController;
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel;

import java.util.Map;

import zq.r2_2;

/**
 * Abstract, so it serves only as a holder for builder() and the nested implementation classes.
 */
public abstract class AddressElementComponent {

    /**
     * Returns a new builder on each call; build() checks both context and args, so both must be
     * set first.
     */
    public static AddressElementComponentContract.Builder builder() {
        return new AddressElementComponentBuilder();
    }

    /**
     * Root component for one address element session: it owns the Context, the args and every
     * provider that the child components read through their component field.
     */
    public static final class AddressElementComponentImpl
            implements AddressElementComponentContract {

        /**
         * Self-reference captured by the anonymous providers in initialize(), so every builder
         * they create points back to this same component.
         */
        public final AddressElementComponentImpl component = this;

        /**
         * Read by FormComponentImpl.createFormState when it builds a form state.
         */
        public final Context context;

        /**
         * Handed to both InputAddressViewModel and AutocompleteViewModel as their first argument.
         */
        public final AddressElementActivityContract.Args args;

        public wr.i_2 contextProvider;

        public wr.i_2 configProvider;

        public wr.i_2 isDebugProvider;

        public wr.i_2 defaultContextProvider;

        public wr.i_2 cacheSource;

        /**
         * Shared source of the repository for viewModelFactory() and both child view models.
         */
        public wr.i_2 repositoryProvider;

        public wr.i_2 autocompleteBuilderProvider;

        public wr.i_2 inputAddressBuilderProvider;

        public wr.i_2 paymentConfigurationProvider;

        public wr.i_2 apiServiceProvider;

        public wr.i_2 apiRequestProvider;

        public wr.i_2 requestOptionsProvider;

        public wr.i_2 validatorRepositoryProvider;

        /**
         * Shared by the input-address and autocomplete view models.
         */
        public wr.i_2 validatorProvider;

        public wr.i_2 formComponentBuilderProvider;

        public wr.i_2 argsProvider;

        /**
         * Read only by AutocompleteComponentImpl.
         */
        public wr.i_2 lookupProvider;

        public AddressElementComponentImpl(
                fk.d_2 coroutineModule,
                fk.a_2 localeModule,
                AddressElementModule addressElementModule,
                Context contextParam,
                AddressElementActivityContract.Args argsParam
        ) {
            this.args = argsParam;
            this.context = contextParam;
            // initialize() works from its parameters, not from the fields just set; the children
            // read these fields later, when they create view models.
            initialize(coroutineModule, localeModule, addressElementModule, contextParam,
                    argsParam);
        }

        @Override
        public com.stripe.android.paymentsheet.addresselement.c_2 viewModelFactory() {
            // Each call makes a new factory. The repository is read from its provider now, while
            // the two builder providers are passed unresolved, so each get() on them yields a
            // fresh sub-builder.
            return new com.stripe.android.paymentsheet.addresselement.c_2(
                    (com.stripe.android.paymentsheet.addresselement.a_2) repositoryProvider.get(),
                    inputAddressBuilderProvider, autocompleteBuilderProvider);
        }

        // Creates the component's providers; later providers depend on earlier ones.
        @SuppressWarnings("unchecked")
        public final void initialize(final fk.d_2 coroutineModuleParam,
                                     final fk.a_2 localeModuleParam,
                                     final AddressElementModule addressElementModuleParam,
                                     final Context contextParam,
                                     final AddressElementActivityContract.Args argsParam) {
            // Each factory call below gets the current field values, so a provider assigned after
            // its consumer would be passed as null; this is why the assignments follow dependency
            // order.
            this.repositoryProvider =
                    wr.d_2.d(ap.k_2.a());
            // The two builder providers capture only component, so they can be created before the
            // providers their children will later read.
            this.inputAddressBuilderProvider =
                    new wr.i_2() {
                        @Override
                        public InputAddressSubcomponent.InputAddressSubcomponentBuilder get() {
                            return new InputAddressSubcomponentBuilderImpl(component);
                        }
                    };
            this.autocompleteBuilderProvider =
                    new wr.i_2() {
                        @Override
                        public AutocompleteComponent.Builder get() {
                            return new AutocompleteComponentBuilderImpl(component);
                        }
                    };
            this.isDebugProvider =
                    wr.d_2.d(BooleanFactory.getInstance());
            // Needs isDebugProvider, which is why that is assigned just above.
            this.configProvider = wr.d_2.d(
                    fk.c_2.a(localeModuleParam,
                            isDebugProvider));
            this.defaultContextProvider =
                    wr.d_2.d(fk.f_2.a(coroutineModuleParam));
            // Combines the config and the default context, so both must already be set.
            this.cacheSource =
                    jk.j_2.a(configProvider, defaultContextProvider);
            // Wraps the same Context that is stored in the context field.
            this.contextProvider = wr.f_2.a(contextParam);
            // Chain from here: payment configuration from the Context, API service from that
            // configuration, request options from the module, and then the API request provider
            // built from all three.
            this.paymentConfigurationProvider = PaymentConfigurationFactory.create(contextProvider);
            this.apiServiceProvider = ApiServiceFactory.create(paymentConfigurationProvider);
            this.requestOptionsProvider =
                    wr.d_2.d(RequestOptionsFactory.create(addressElementModuleParam));
            this.apiRequestProvider = wn.e_2.a(contextProvider, apiServiceProvider,
                    requestOptionsProvider);
            // Combines the cache source, the API request provider built just above and the default
            // context.
            this.validatorRepositoryProvider =
                    wr.d_2.d(bp.b_2.a(cacheSource, (wn.e_2) apiRequestProvider,
                            defaultContextProvider));
            this.validatorProvider = wr.d_2.d(ValidatorFactory.create(addressElementModuleParam,
                    validatorRepositoryProvider));
            // Returns a new FormComponentBuilder on every get(), so each form starts with its own
            // builder state.
            this.formComponentBuilderProvider =
                    new wr.i_2() {
                        @Override
                        public com.stripe.android.paymentsheet.addresselement.f_2.a_2 get() {
                            return new FormComponentBuilder(component);
                        }
                    };
            // Wraps the same args as the args field; lookupProvider needs both this and
            // contextProvider, so it comes last.
            this.argsProvider = wr.f_2.a(argsParam);
            this.lookupProvider = wr.d_2.d(LookupFactory.create(addressElementModuleParam,
                    contextProvider, (wr.e_2) argsProvider));
        }
    }

    /**
     * Collects the two required inputs; each setter returns this, so calls can be chained.
     */
    public static final class AddressElementComponentBuilder
            implements AddressElementComponentContract.Builder {

        public Context context;

        public AddressElementActivityContract.Args args;

        @Override
        public AddressElementComponentContract build() {
            // Both inputs are checked before construction, and the three modules are created new
            // for each build, so separate components share no module instance.
            wr.h_2.a(this.context, Context.class);
            wr.h_2.a(this.args, AddressElementActivityContract.Args.class);
            final AddressElementComponentImpl addressElementComponentImpl =
                    new AddressElementComponentImpl(new fk.d_2(),
                            new fk.a_2(), new AddressElementModule(), this.context,
                            this.args);
            return addressElementComponentImpl;
        }

        @Override
        public AddressElementComponentBuilder context(Context context) {
            this.context = (Context) wr.h_2.b(context);
            return this;
        }

        @Override
        public AddressElementComponentBuilder args(AddressElementActivityContract.Args args) {
            this.args = (AddressElementActivityContract.Args) wr.h_2.b(args);
            return this;
        }
    }

    /**
     * A new one comes from each get() on autocompleteBuilderProvider. It collects an Application
     * and autocomplete args, then builds a child bound to the parent component.
     */
    public static final class AutocompleteComponentBuilderImpl
            implements AutocompleteComponent.Builder {

        public final AddressElementComponentImpl component;

        public Application application;

        public AutocompleteViewModel.a_2 args;

        public AutocompleteComponentBuilderImpl(AddressElementComponentImpl componentParam) {
            this.component = componentParam;
        }

        @Override
        public AutocompleteComponentBuilderImpl application(Application application) {
            this.application = (Application) wr.h_2.b(application);
            return this;
        }

        @Override
        public AutocompleteComponentBuilderImpl args(AutocompleteViewModel.a_2 args) {
            this.args = (AutocompleteViewModel.a_2) wr.h_2.b(args);
            return this;
        }

        @Override
        public AutocompleteComponent build() {
            // Both inputs are checked before the child is built.
            wr.h_2.a(this.application, Application.class);
            wr.h_2.a(this.args, AutocompleteViewModel.a_2.class);
            final AutocompleteComponentImpl autocompleteComponentImpl =
                    new AutocompleteComponentImpl(component, application, args);
            return autocompleteComponentImpl;
        }
    }

    /**
     * Collects the inputs for one form. The setters a, b, c and e pass their value through
     * wr.h_2.b, while d and f store it as given.
     */
    public static final class FormComponentBuilder
            implements com.stripe.android.paymentsheet.addresselement.f_2.a_2 {

        public final AddressElementComponentImpl component;

        public Map initialValues;

        public Map fieldSpecs;

        public String key;

        public r2_2 repository;

        public mv.j0_2 configuration;

        public StripeIntent stripeIntent;

        public FormComponentBuilder(AddressElementComponentImpl componentParam) {
            this.component = componentParam;
        }

        @Override
        public FormComponentBuilder a(Map initialValues) {
            this.initialValues = (Map) wr.h_2.b(initialValues);
            return this;
        }

        @Override
        public FormComponentBuilder b(String key) {
            this.key = (String) wr.h_2.b(key);
            return this;
        }

        @Override
        public FormComponentBuilder c(r2_2 repository) {
            this.repository = (r2_2) wr.h_2.b(repository);
            return this;
        }

        @Override
        public FormComponentBuilder d(Map fieldSpecs) {
            // Stored without wr.h_2.b and not checked in build(), so it may reach the form as
            // null.
            this.fieldSpecs = fieldSpecs;
            return this;
        }

        @Override
        public FormComponentBuilder e(mv.j0_2 configuration) {
            this.configuration = (mv.j0_2) wr.h_2.b(configuration);
            return this;
        }

        @Override
        public FormComponentBuilder f(StripeIntent stripeIntent) {
            // Like fieldSpecs, stored as given and not checked in build().
            this.stripeIntent = stripeIntent;
            return this;
        }

        @Override
        public com.stripe.android.paymentsheet.addresselement.f_2 build() {
            // Only four of the six inputs are checked here; fieldSpecs and stripeIntent pass on as
            // set, or null if never set.
            wr.h_2.a(this.repository, r2_2.class);
            wr.h_2.a(this.initialValues, Map.class);
            wr.h_2.a(this.configuration,
                    mv.j0_2.class);
            wr.h_2.a(this.key, String.class);
            final FormComponentImpl formComponentImpl =
                    new FormComponentImpl(component, repository, initialValues, fieldSpecs,
                            configuration, stripeIntent, key);
            return formComponentImpl;
        }
    }

    /**
     * Needs nothing but the parent, so each build() yields a new subcomponent over the same shared
     * providers.
     */
    public static final class InputAddressSubcomponentBuilderImpl
            implements InputAddressSubcomponent.InputAddressSubcomponentBuilder {

        public final AddressElementComponentImpl component;

        public InputAddressSubcomponentBuilderImpl(AddressElementComponentImpl componentParam) {
            this.component = componentParam;
        }

        @Override
        public InputAddressSubcomponent build() {
            final InputAddressSubcomponentImpl inputAddressSubcomponentImpl =
                    new InputAddressSubcomponentImpl(component);
            return inputAddressSubcomponentImpl;
        }
    }

    public static final class InputAddressSubcomponentImpl
            implements InputAddressSubcomponent {

        public final AddressElementComponentImpl component;

        public final InputAddressSubcomponentImpl inputAddressSubcomponent = this;

        public InputAddressSubcomponentImpl(AddressElementComponentImpl componentParam) {
            this.component = componentParam;
        }

        @Override
        public InputAddressViewModel createViewModel() {
            // Each call builds a new view model. The repository and validator are read from the
            // parent now, while the form builder provider is passed on so the view model can ask
            // for a builder per form.
            return new InputAddressViewModel(component.args,
                    (com.stripe.android.paymentsheet.addresselement.a_2) component.repositoryProvider.get(),
                    (bp.a_2) component.validatorProvider.get(),
                    component.formComponentBuilderProvider);
        }
    }

    /**
     * Child for a single form, holding the repository, key, initial values and field specs taken
     * from its builder.
     */
    public static final class FormComponentImpl
            implements com.stripe.android.paymentsheet.addresselement.f_2 {

        public final AddressElementComponentImpl component;

        public final FormComponentImpl formComponent = this;

        public final r2_2 repository;

        public final Map fieldSpecs;

        public final String key;

        public final Map initialValues;

        public FormComponentImpl(AddressElementComponentImpl componentParam,
                                 r2_2 repositoryParam,
                                 Map initialValuesParam,
                                 Map fieldSpecsParam,
                                 mv.j0_2 configurationParam,
                                 StripeIntent stripeIntentParam,
                                 String keyParam) {
            this.component = componentParam;
            this.repository = repositoryParam;
            this.key = keyParam;
            this.initialValues = initialValuesParam;
            this.fieldSpecs = fieldSpecsParam;
        }

        @Override
        public FormController a() {
            // Each call creates a fresh form state and pairs it with the stored repository.
            return new FormController(repository, createFormState());
        }

        public final on.g_2 createFormState() {
            // Uses the parent's Context together with this component's key, initial values and
            // field specs; fieldSpecs is null if the builder never set it.
            return ap.k0_2
                    .a(component.context, key, initialValues, fieldSpecs);
        }
    }

    /**
     * Child built per autocomplete builder, holding the Application and autocomplete args given to
     * it.
     */
    public static final class AutocompleteComponentImpl
            implements AutocompleteComponent {

        public final AddressElementComponentImpl component;

        public final AutocompleteComponentImpl autocompleteComponent = this;

        public final AutocompleteViewModel.a_2 args;

        public final Application application;

        public AutocompleteComponentImpl(AddressElementComponentImpl componentParam,
                                         Application applicationParam,
                                         AutocompleteViewModel.a_2 argsParam) {
            this.component = componentParam;
            this.args = argsParam;
            this.application = applicationParam;
        }

        @Override
        public AutocompleteViewModel createViewModel() {
            // Two different args go in: the parent's activity args first and this component's
            // autocomplete args fourth. The repository, lookup and validator are read from the
            // parent at call time.
            return new AutocompleteViewModel(component.args,
                    (com.stripe.android.paymentsheet.addresselement.a_2) component.repositoryProvider.get(),
                    (ar.c_2) component.lookupProvider.get(),
                    args,
                    (bp.a_2) component.validatorProvider.get(),
                    application);
        }
    }
}
