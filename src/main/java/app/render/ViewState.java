/*
 * Holds several unrelated builder and helper roles in one class. Each constructor sets the int
 * kind, and the five Object slots first, view, paint, options and method hold whatever that role
 * needs, so every method casts the slots to the types its matching constructor stored. The reveal
 * methods share a view, a fill paint, an optional drawable and stored reveal values. The request
 * methods setUrl, setMethod, setHeader and setTag fill slots that buildRequest later reads. The
 * output and stream builders check their required slots before constructing, and toString formats
 * kinds 4, 5 and 12.
 */
package app.render;

import app.tasks.d;
import app.tasks.j_2;

import a4.c_2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.r0_2;
import androidx.constraintlayout.motion.widget.MotionLayout;

import di.c0_2;
import di.n_2;
import di.o_2;
import di.q_2;

import eh.i_2;

import f0.k_2;
import f0.m_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import k8.dd_2;
import k8.ga_2;
import k8.mb;
import k8.v9_2;

import l8.t;
import l8.z_2;

import app.camera.t0_2;

import tg.p_2;

import camera2.h_2;
import camera2.w_2;

import x.e_2;
import x.g_2;
import x.m0_2;

import xe.e0_2;
import xe.f0_2;
import xe.g0_2;
import xe.l_2;
import xe.s_2;
import xe.u_2;
import xe.v_2;
import xe.y_2;

public final class ViewState implements f7.b_2 {

	// selects which of the merged roles this instance plays
	public final int kind;
	/**
	 * The meaning and runtime type of these five slots change with kind, so a cast that is right
	 * for one constructor's instances is wrong for another's.
	 */
	public Object first;
	public Object view;
	public Object paint;
	public Object options;
	public Object method;

	 /**
	  * Stores all five slots exactly as passed, for roles that have no dedicated constructor.
	  */
	 public ViewState( Object first, Object view, Object paint, Object options, Object method, int kind) {
		this.kind = kind;
		this.first = first;
		this.view = view;
		this.paint = paint;
		this.options = options;
		this.method = method;
	}
	
	 public ViewState( int kind) {
		this.kind = kind;
	}
	
	public ViewState(boolean flag) {
      this.kind = 1;
   }

   /**
    * Kind 0 starts with two empty maps and ".ttf" in method; options gets the AssetManager only
    * when callback is a View and is otherwise left null after the warning.
    */
   public ViewState(Drawable.Callback callback) {
      this.kind = 0;
      this.first = new d3.i_2(0);
      this.view = new HashMap();
      this.paint = new HashMap();
      this.method = ".ttf";
      if(!(callback instanceof View)) {
         k3.b_2.b("LottieDrawable must be inside of a view for images to work.");
         this.options = null;
      } else {
         this.options = ((View)callback).getContext().getAssets();
      }

   }
	
	/**
	 * Fills each null slot with a default and then builds the stats, dispatcher and result from
	 * those slots. Because the defaults are written back into the fields, a second call reuses
	 * them rather than creating new ones.
	 */
	public v_2 createPicasso() {
	      Context context = (Context) this.first;
	      if((l_2) view == null) {
	         Object downloader;
	         try {
	            // Probing for the OkHttp class picks the downloader: if the class is present, a
	            // disk cache under the app cache directory is used, otherwise e0_2 is built from
	            // the context.
	            Class.forName("com.squareup.okhttp.OkHttpClient");
	            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
	            if(!cacheDir.exists()) {
	               cacheDir.mkdirs();
	            }

	            downloader = new s_2(cacheDir, g0_2.a(cacheDir));
	         } catch (ClassNotFoundException e) {
	            downloader = new e0_2(context);
	         }

	         this.view = downloader;
	      }

	      if((xe.n_2) this.options == null) {
	         this.options = new xe.n_2(context);
	      }

	      if((y_2) this.paint == null) {
	         // Default executor: 3 core and 3 maximum threads, zero keep-alive, and a priority
	         // queue for pending work.
	         this.paint = new y_2(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new f0_2());
	      }

	      if((u_2) this.method == null) {
	         this.method = u_2.a;
	      }

	      xe.c0_2 stats = new xe.c0_2((xe.n_2) this.options);
	      xe.i_2 dispatcher = new xe.i_2(context, (y_2) this.paint, v_2.j, (l_2) this.view, (xe.n_2) this.options, stats);
	      return new v_2(context, dispatcher, (xe.n_2) this.options, (u_2) this.method, stats);
	   }
	
	  /**
	   * Invalidating the view makes the next draw pick up the new drawable.
	   */
	  public void setDrawable(Drawable drawable) {
	      this.method = drawable;
	      ((View) this.view).invalidate();
	   }

	   public void setColor(int color) {
	      ((Paint)this.paint).setColor(color);
	      ((View) this.view).invalidate();
	   }

	   /**
	    * A null info clears the reveal. Otherwise the first call builds a new stored instance from
	    * info, and later calls overwrite that stored instance's three values in place.
	    */
	   public void setRevealInfo(y8.d info) {
	      View target = (View) this.view;
	      if(info == null) {
	         this.options = null;
	      } else {
	         if(this.options == null) {
	            this.options = new y8.d(info);
	         } else {
	            y8.d current = (y8.d)this.options;
	            float centerX = info.a;
	            float centerY = info.b;
	            float radius = info.c;
	            current.a = centerX;
	            current.b = centerY;
	            current.c = radius;
	         }

	         // If radius c plus a 1e-4 tolerance reaches the value ga_2.a gives for this center
	         // and the view size, c is replaced by Float.MAX_VALUE as a marker; getRevealInfo and
	         // isOpaque test for it.
	         if(info.c + 1.0E-4F >= ga_2.a(info.a, info.b, (float)target.getWidth(), (float)target.getHeight())) {
	            ((y8.d)this.options).c = Float.MAX_VALUE;
	         }
	      }

	      target.invalidate();
	   }
	
	/**
	 * Always returns a new instance and never the stored one. A marked radius is recomputed from
	 * the view's current width and height, so the result follows the size at call time.
	 */
	public y8.d getRevealInfo() {
	      if(this.options == null) {
	         return null;
	      } else {
	         y8.d info = new y8.d((y8.d)this.options);
	         if(info.c == Float.MAX_VALUE) {
	            float centerX = info.a;
	            float centerY = info.b;
	            View target = (View) this.view;
	            int width = target.getWidth();
	            View sameTarget = (View) this.view;
	            float radius = ga_2.a(centerX, centerY, (float)width, (float)sameTarget.getHeight());
	            info.c = radius;
	         }

	         return info;
	      }
	   }

	   /**
	    * True only when first's h() is true and either no reveal is stored or its radius carries
	    * the Float.MAX_VALUE marker.
	    */
	   public boolean isOpaque() {
	      return ((y8.e_2) this.first).h() && (this.options == null || ((y8.d)this.options).c == Float.MAX_VALUE);
	   }
	
	/**
	 * Both branches do the same work: the container draws through e(canvas), then the fill paint
	 * covers the whole view only when its color's alpha is non-zero, as a transparent fill would
	 * draw nothing.
	 */
	public void draw(Canvas canvas) {
		    boolean clipToPadding;
			y8.d info = (y8.d)this.options;
			clipToPadding = info == null || info.c == Float.MAX_VALUE;
		      if(!clipToPadding) {
		         y8.e_2 container = (y8.e_2) this.first;
		         container.e(canvas);
		         if (Color.alpha(((Paint) this.paint).getColor()) != 0) {
		            canvas.drawRect(0.0F, 0.0F, (float) ((View)this.view).getWidth(), (float) ((View)this.view).getHeight(), (Paint) this.paint);
		         }
		      } else {
		    	  y8.e_2 container = (y8.e_2) this.first;
		    	  container.e(canvas);
		    	  if (Color.alpha(((Paint) this.paint).getColor()) != 0) {
		            canvas.drawRect(0.0F, 0.0F, (float)((View)this.view).getWidth(), (float) ((View)this.view).getHeight(), (Paint)this.paint);
		         }
		      }

		      // The drawable is centered on the stored point (a, b). For example, bounds of 40x20
		      // with a=100 and b=50 translate by (80, 40), and the reverse translate keeps later
		      // drawing on this canvas unshifted.
		      if(this.method != null && (y8.d)this.options != null) {
		         Rect bounds = ((Drawable)this.method).getBounds();
		         float dx = ((y8.d)this.options).a - (float)bounds.width() / 2.0F;
		         float dy = ((y8.d)this.options).b - (float)bounds.height() / 2.0F;
		         canvas.translate(dx, dy);
		         ((Drawable)this.method).draw(canvas);
		         canvas.translate(-dx, -dy);
		      }

		   }
	
	  /**
	   * The value and key are passed to the checks first, and only then is the header builder
	   * updated with f(key) followed by b(key, value).
	   */
	  public void setHeader(String key, String value) {
	      i_2.f(value, "value");
	      n_2 headers = (n_2) this.view;
	      v9_2.a(key);
	      v9_2.b(value, key);
	      headers.f(key);
	      headers.b(key, value);
	   }
	  
	  /**
	   * A URL is required, while method, headers, body and tags come from whatever the setters or
	   * the no-arg constructor left. An empty tag map becomes the shared p_2.e; otherwise an
	   * unmodifiable LinkedHashMap copy keeps insertion order, so later setTag calls do not change
	   * a request already built.
	   */
	  public t0_2 buildRequest() {
		  q_2 url = (q_2) this.first;
	        if (url == null) throw new IllegalStateException("url == null");
	        String requestMethod = (String) this.method;
	        o_2 headers = ((n_2) this.view).c();
	        c0_2 body = (c0_2) this.paint;
	        Map tags = (LinkedHashMap) this.options;
	        // reading the field makes sure the utility class is initialized
	        byte[] emptyBytes = ei.b_2.a;
	        i_2.f(tags, "<this>");
	        Map immutableTags;
	        if (tags.isEmpty()) {
	            immutableTags = p_2.e;
	        } else {
	            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
	        }
	        return new t0_2(url, requestMethod, headers, body, immutableTags);
	   }

	  /**
	   * Every missing slot is collected before throwing. For example, null first and paint give
	   * "Missing required properties: surface mirrorMode".
	   */
	  public e_2 buildOutputConfig() {
	      String missing;
	      if (this.first == null) {
	          missing = " surface";
	      } else {
	          missing = "";
	      }
	      if (this.view == null) {
	          missing = missing.concat(" sharedSurfaces");
	      }
	      if (this.paint == null) {
	          missing = strings.StringOps.concat(missing, " mirrorMode");
	      }
	      if (this.options == null) {
	          missing = strings.StringOps.concat(missing, " surfaceGroupId");
	      }
	      if (this.method == null) {
	          missing = strings.StringOps.concat(missing, " dynamicRange");
	      }
	      if (!missing.isEmpty()) {
	          throw new IllegalStateException("Missing required properties:".concat(missing));
	      }
	      return new e_2((m0_2) this.first, (List) this.view, (Integer) this.paint, (Integer) this.options, (w_2) this.method);
	  }

	  /**
	   * Same check pattern, but options is passed through without a check, so it may be null.
	   */
	  public g_2 buildStreamSpec() {
	      String missing;
	      if (this.first == null) {
	          missing = " resolution";
	      } else {
	          missing = "";
	      }
	      if (this.view == null) {
	          missing = missing.concat(" dynamicRange");
	      }
	      if (this.paint == null) {
	          missing = strings.StringOps.concat(missing, " expectedFrameRateRange");
	      }
	      if (this.method == null) {
	          missing = strings.StringOps.concat(missing, " zslDisabled");
	      }
	      if (!missing.isEmpty()) {
	          throw new IllegalStateException("Missing required properties:".concat(missing));
	      }
	      return new g_2((Size) this.first, (w_2) this.view, (Range) this.paint, (n.b_2) this.options, (Boolean) this.method);
	  }

	  /**
	   * Two h_2 values are built from each edge's size and the key's a and b specs, and a camera
	   * is passed only when that edge's c flag is set. The output's j flag is checked and then
	   * set, so a second link on the same output fails at the dd_2.f check. The callback is
	   * attached on the same z_2.d() executor that the future was built with.
	   */
	  public void linkSurfaces(x.y_2 firstCamera, x.y_2 secondCamera, m_2 firstEdge, m_2 secondEdge, Map.Entry entry) {
	      m_2 output = (m_2) entry.getValue();
	      Size firstSize = firstEdge.g.a;
	      h0.b_2 firstSpec = ((g0.a_2) entry.getKey()).a;
	      x.y_2 firstTarget = firstEdge.c ? firstCamera : null;
	      h_2 firstInfo = new h_2(firstSize, firstSpec.d, firstTarget, firstSpec.f, firstSpec.g);
	      Size secondSize = secondEdge.g.a;
	      h0.b_2 secondSpec = ((g0.a_2) entry.getKey()).b;
	      x.y_2 secondTarget = secondEdge.c ? secondCamera : null;
	      h_2 secondInfo = new h_2(secondSize, secondSpec.d, secondTarget, secondSpec.f, secondSpec.g);
	      h0.b_2 outputSpec = ((g0.a_2) entry.getKey()).a;
	      t.a();
	      output.a();
	      dd_2.f("Consumer can only be linked once.", !output.j);
	      output.j = true;
	      f0.l_2 source = output.l;
	      d future = a0.k_2.f(source.c(), new k_2(output, source, outputSpec.c, firstInfo, secondInfo), z_2.d());
	      c_2 callback = new c_2(this, output, 20, false);
	      z.c_2 executor = z_2.d();
	      future.a(new j_2(future, 0, callback), executor);
	  }

	  /**
	   * An empty method is rejected. A null body is rejected for POST, PUT, PATCH, PROPPATCH and
	   * REPORT, and a non-null body is rejected whenever mb.a returns false. The fields change
	   * only after all checks pass, so a rejected call leaves the previous method and body.
	   */
	  public void setMethod(String requestMethod, c0_2 body) {
	      i_2.f(requestMethod, "method");
	      if (requestMethod.length() <= 0) {
	          throw new IllegalArgumentException("method.isEmpty() == true");
	      }
	      if (body == null) {
	          if (requestMethod.equals("POST") || requestMethod.equals("PUT") || requestMethod.equals("PATCH")
	                  || requestMethod.equals("PROPPATCH") || requestMethod.equals("REPORT")) {
	              String message = strings.StringOps.appendWith("method ", requestMethod, " must have a request body.");
	              throw new IllegalArgumentException(message);
	          }
	      } else if (!mb.a(requestMethod)) {
	          String message = strings.StringOps.appendWith("method ", requestMethod, " must not have a request body.");
	          throw new IllegalArgumentException(message);
	      }
	      this.method = requestMethod;
	      this.paint = body;
	  }

	  public void put(Object value, String key) {
	      ((HashMap) this.view).put(key, value);
	  }

	  /**
	   * A null tag removes the entry for that type. Class.cast throws ClassCastException when the
	   * tag is not an instance of type, and then nothing is stored.
	   */
	  public void setTag(Class type, Object tag) {
	      i_2.f(type, "type");
	      if (tag == null) {
	          ((LinkedHashMap) this.options).remove(type);
	      } else {
	          if (((LinkedHashMap) this.options).isEmpty()) {
	              this.options = new LinkedHashMap<>();
	          }
	          Map tags = (LinkedHashMap) this.options;
	          tags.put(type, type.cast(tag));
	      }
	  }

	  public void setUrl(String url) {
	      if (ih.n_2.i(url, "ws:", true)) {
	          url = "http:" + url.substring(3);
	      } else if (ih.n_2.i(url, "wss:", true)) {
	          url = "https:" + url.substring(4);
	      }
	      i_2.f(url, "<this>");
	      di.p_2 builder = new di.p_2();
	      builder.c(null, url);
	      this.first = builder.a();
	  }
	  
	  /**
	   * Each call fetches all five dependencies afresh and builds a new i7.a_2. The paint slot is
	   * read through r0_2, unlike the other four.
	   */
	  @Override
	   public Object get() {
	      Executor executor = (Executor)((rg.a_2)this.first).get();
	      e7.f_2 backends = (e7.f_2)((rg.a_2)this.view).get();
	      j7.d scheduler = (j7.d)((r0_2)this.paint).get();
	      k7.d store = (k7.d)((rg.a_2)this.options).get();
	      l7.c_2 guard = (l7.c_2)((rg.a_2)this.method).get();
	      return new i7.a_2(executor, backends, scheduler, store, guard);
	   }
	
	@Override
	 public String toString() {
	    	switch (this.kind) {
	    	case 5: {
	    		 String packageName = (String)this.method;
	 	        String moduleName = (String)this.first;
	 	        String release = (String)this.view;
	 	        String timestamp = (String)this.paint;
	 	        String classLoaderName = (String)this.options;
	 	        int packageLength = packageName.length();
	 	        int moduleLength = moduleName.length();
	 	        int releaseLength = release.length();
	 	        int timestampLength = timestamp.length();
	 	        int classLoaderLength = classLoaderName.length();
	 	        // The initial capacity is 20 plus the five string lengths, which covers the fixed
	 	        // text and separators.
	 	        StringBuilder builder = new StringBuilder(20 + packageLength + moduleLength + releaseLength + timestampLength + classLoaderLength);
	 	        builder.append("VersionInfo(");
	 	        builder.append(packageName).append(':').append(moduleName);
	 	        // "UNAVAILABLE" parts are left out. With kind 5's constructor, module "m", no
	 	        // release and loader "L", the result is "VersionInfo(org.apache.hc.client5:m)@L".
	 	        if(!"UNAVAILABLE".equals(release)) {
	 	            builder.append(':').append(release);
	 	        }

	 	        builder.append(')');
	 	        if(!"UNAVAILABLE".equals(classLoaderName)) {
	 	            builder.append('@').append(classLoaderName);
	 	        }

	 	        return builder.toString();
	    	}
	    	 case 12: {
	         	StringBuilder builder = new StringBuilder();
	        	builder.append("FontRequest {mProviderAuthority: " + (String)this.method + ", mProviderPackage: " + 
	                    (String)this.first + ", mQuery: " + (String)this.view + ", mCertificates:");

	             // paint holds a list of certificate lists; each inner list is printed in
	             // brackets, and each byte array in it is Base64-encoded with flag 0 and quoted.
	             for(int i = 0; i < ((List)this.paint).size(); ++i) {
	            	 builder.append(" [");
	            	 List<byte[]> certificates = (List<byte[]>)((List)this.paint).get(i);

	                 for(int j = 0; j < certificates.size(); ++j) {
	                	 builder.append(" \"");
	                	 String encoded = Base64.encodeToString((byte[])certificates.get(j), 0);
	                	 builder.append(encoded);
	                	 builder.append("\"");
	                 }

	                 builder.append(" ]");
	             }

	             builder.append("}");
	             builder.append("mCertificatesArray: 0");
	             return builder.toString();
	    	 }
	    	case 4 :
	            return (String)this.method + ": " + (n3.c_2) this.first;
	    		
	    		default:
	    			return super.toString();
	    	}
	    }

	/**
	 * Kind 15 keeps the layout in first and starts with two empty lists in view and method.
	 */
	public ViewState(MotionLayout layout) {
	    this.kind = 15;
	    this.view = new ArrayList<>();
	    this.method = new ArrayList<>();
	    this.first = layout;
	}

	/**
	 * Kind 8 keeps the child views only, and the root layout is not stored.
	 */
	public ViewState(LinearLayout root, TextView label, Button button, LinearLayout firstRow, LinearLayout secondRow, Button otherButton) {
	    this.kind = 8;
	    this.first = label;
	    this.view = button;
	    this.paint = firstRow;
	    this.options = secondRow;
	    this.method = otherButton;
	}

	/**
	 * authority, packageName and certificates must be non-null, but query is not checked. options
	 * holds the authority, package and query joined with '-'.
	 */
	public ViewState(String authority, String packageName, String query, List certificates) {
	    this.kind = 12;
	    Objects.requireNonNull(authority);
	    this.method = authority;
	    Objects.requireNonNull(packageName);
	    this.first = packageName;
	    this.view = query;
	    Objects.requireNonNull(certificates);
	    this.paint = certificates;
	    this.options = authority + "-" + packageName + "-" + query;
	}

	/**
	 * Kind 17 replaces a null reuse strategy or response factory with the library defaults, while
	 * the processor must be non-null.
	 */
	public ViewState(q4.b_2 processor, qf.a_2 handlerResolver, u4.b_2 reuseStrategy, h4.a_2 responseFactory, ac.e_2 listener) {
	    this.kind = 17;
	    Objects.requireNonNull(processor, "HTTP processor");
	    this.first = processor;
	    this.view = handlerResolver;
	    this.paint = reuseStrategy == null ? u4.b_2.g : reuseStrategy;
	    this.options = responseFactory == null ? h4.a_2.a : responseFactory;
	    this.method = listener;
	}

	public ViewState(x.y_2 firstCamera, x.y_2 secondCamera, g0.e_2 settings) {
	    this.kind = 3;
	    this.view = firstCamera;
	    this.paint = secondCamera;
	    this.first = settings;
	}

	/**
	 * Null module, release or loader names become "UNAVAILABLE", which toString then leaves out.
	 * The paint value is always "UNAVAILABLE" and only adds to the builder capacity.
	 */
	public ViewState(String moduleName, String release, String classLoaderName) {
	    this.kind = 5;
	    this.method = "org.apache.hc.client5";
	    this.first = moduleName == null ? "UNAVAILABLE" : moduleName;
	    this.view = release == null ? "UNAVAILABLE" : release;
	    this.paint = "UNAVAILABLE";
	    this.options = classLoaderName == null ? "UNAVAILABLE" : classLoaderName;
	}

	/**
	 * Kind 18 turns off setWillNotDraw so the view's own drawing runs. The fill paint uses flag 1
	 * (anti-alias) with color 0, whose zero alpha makes draw skip the fill until setColor changes
	 * it.
	 */
	public ViewState(y8.e_2 widget) {
	    this.kind = 18;
	    this.first = (ViewGroup) widget;
	    View target = (View) widget;
	    this.view = target;
	    target.setWillNotDraw(false);
	    new Path();
	    new Paint(7);
	    Paint fill = new Paint(1);
	    this.paint = fill;
	    fill.setColor(0);
	}

	/**
	 * Kind 1 request defaults: GET, an empty tag map and a new header builder, with no URL until
	 * setUrl.
	 */
	public ViewState() {
	    this.kind = 1;
	    this.options = new LinkedHashMap<>();
	    this.method = "GET";
	    this.view = new n_2();
	}

	public ViewState(h3.d owner, String name, n3.c_2 content) {
	    this.kind = 4;
	    this.options = owner;
	    this.method = name;
	    this.first = content;
	}

	/**
	 * Kind 16 rejects a null context and keeps only the application context, which createPicasso
	 * reads from first.
	 */
	public ViewState(Context context) {
	    this.kind = 16;
	    if (context == null) {
	        throw new IllegalArgumentException("Context must not be null.");
	    }
	    this.first = context.getApplicationContext();
	}
}
