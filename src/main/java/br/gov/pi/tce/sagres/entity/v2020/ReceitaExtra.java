/*
 * Maps one ReceitaExtra entry to table TCE.ReceitaExtra and describes how it is read from a
 * fixed-position text row. Each annotated field names a character range: account 7..26, type 27,
 * value 28..43, unit 44..49, code 50..57. montaIdentificadorRegistro reads the same ranges with
 * substring(6, 26) and substring(26, 27), so inicio and fim are 1-based and inclusive. Two
 * transient key fields carry the raw type and unit numbers, and inicializaTransientes refills them
 * from loaded associations. getNamedQuery builds a duplicate check that mirrors the six-column
 * unique constraint.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.validator.constraints.Range;

/**
 * In naoDeveExistir, the planoConta clause treats two null accounts as a match, because plain '='
 * is never true for null; any nonzero count means a row with the same six keys already exists.
 */
@Entity
@Table(name = "ReceitaExtra", schema = "TCE", uniqueConstraints
		= @UniqueConstraint(columnNames = {"id_CodReceitaExtra", "dt_AnoReferencia", "dt_MesReferencia",
		"id_ElencoContas", "id_TipoReceitaLancada", "id_UGestoraAdm"}))
@NamedQueries({@NamedQuery(name = "ReceitaExtra.naoDeveExistir", query
		= "select count(*) from ReceitaExtra obj where "
		+ "obj.codigoReceitaExtra = :codigoReceitaExtra and obj.unidadeGestoraAdm = :unidadeGestoraAdm and "
		+ "(obj.planoConta = :planoConta or (obj.planoConta is null and :planoConta is null)) and "
		+ "obj.tipoReceitaLancada = :tipoReceita and obj.anoReferencia = :anoReferencia and "
		+ "obj.mesReferencia = :mesReferencia ")})
public class ReceitaExtra extends EntityTCE implements Serializable {

	// Assigned by the database on insert, so it stays null on new instances until they are
	// persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Basic(optional = false)
	@Column(name = "id_ReceitaExtra", nullable = false)
	private Integer idReceitaExtra;

	// Bean validation accepts only 2000 through 2020 inclusive; for example, 2021 fails with the
	// message shown.
	@Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
	@NotNull(message = "O ano de referência deve ser informado.")
	@Basic(optional = false)
	@Column(name = "dt_AnoReferencia", nullable = false)
	private Short anoReferencia;

	@Range(min = 1, max = 12, message = "O mês informado é inválido.")
	@NotNull(message = "O mês de referência deve ser informado.")
	@Basic(optional = false)
	@Column(name = "dt_MesReferencia", nullable = false)
	private Short mesReferencia;

	// Fetched eagerly, unlike the unit, code and account associations, and it has no column range
	// of its own; the transient tipoRegistro below carries the key that targets
	// TipoReceitaLancada.
	@NotNull(message = "O tipo da receita é de preenchimento obrigatório.")
	@JoinColumn(name = "id_TipoReceitaLancada", referencedColumnName = "id_TipoReceitaLancada", nullable = false)
	@ManyToOne(optional = false, fetch = FetchType.EAGER)
	@ForeignKey(name = "FK_RECEITA_EXTRA_TIPO_REC_LANCADA")
	@MapeamentoIndireto
	private TipoReceitaLancada tipoReceitaLancada;

	// Not persisted; holds the single character at position 27, with mapeamento naming the numero
	// property of TipoReceitaLancada.
	@Transient @AtributoChave(classeAlvo = TipoReceitaLancada.class, inicio = 27, fim = 27,
			mapeamento = "numero", nomeCampo = "Código do tipo de receita extra.")
	private Short tipoRegistro;

	// Precision 23 with scale 2 allows up to 21 integer digits and two decimals, read from the 16
	// characters 28..43.
	@NotNull(message = "O valor é de preenchimento obrigatório.")
	@Basic(optional = false)
	@Column(name = "vl_LancamentoExtra", nullable = false, precision = 23, scale = 2)
	@AtributoSimples(inicio = 28, fim = 43, nomeCampo = "Valor mensal lançado")
	@Somar
	private BigDecimal valorLancamentoExtra;

	// Lazy, so the first read of this unit's properties, as in inicializaTransientes, may load it
	// from the database.
	@NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
	@JoinColumn(name = "id_UGestoraAdm", referencedColumnName = "id_UGestoraAdm", nullable = false)
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@ForeignKey(name = "FK_ETR_UN_GESTORA_ADM")
	@MapeamentoIndireto
	private UnidadeGestoraAdm unidadeGestoraAdm;

	// Six characters, 44..49, kept as a String, which preserves any leading zeros when matched
	// against numeroUGAdm.
	@Transient @AtributoChave(inicio = 44, fim = 49,
			mapeamento = "numeroUGAdm", classeAlvo = UnidadeGestoraAdm.class, nomeCampo = "Número da Unidade Gestora")
	private String numeroUGAdm;

	// Eight characters, 50..57, matched as a String against codigoItemTCE of CodigoReceitaExtra.
	@NotNull(message = "A tipo da receita extra é de preenchimento obrigatório.")
	@JoinColumn(name = "id_CodReceitaExtra", referencedColumnName = "id_CodReceitaExtra", nullable = false)
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@ForeignKey(name = "FK_REX_COD_RECEITA_EXTRA")
	@MapeamentoDireto(inicio = 50, fim = 57, classeAlvo = CodigoReceitaExtra.class,
			typeParametroMapeamento = String.class, mapeamento = "codigoItemTCE",
			nomeCampo = "Código da receita orçamentária da portaria STN, com a qual está relacionada")
	private CodigoReceitaExtra codigoReceitaExtra;

	// Elenco de contas (a coluna entra na restrição única recriada por AtualizarUniqueConstraint)
	@JoinColumn(name = "id_ElencoContas", referencedColumnName = "id_ElencoContas", nullable = true)
	@ManyToOne(fetch = FetchType.LAZY)
	@MapeamentoDireto(inicio = 7, fim = 26, classeAlvo = PlanoConta.class, mapeamento = "numero",
			typeParametroMapeamento = String.class, nomeCampo = "Número da conta contábil")
	private PlanoConta planoConta;

	private static final long serialVersionUID = 1L;

	// The no-argument constructor is required by JPA to instantiate rows.
	public ReceitaExtra() {
	}

	public ReceitaExtra(Integer idReceitaExtra) {
		this.idReceitaExtra = idReceitaExtra;
	}

	// Sets only the four scalar fields; type, unit and code stay null, so the NotNull checks fail
	// until their setters are called.
	public ReceitaExtra(Integer idReceitaExtra, Short dtAnoReferencia, Short dtMesReferencia,
			BigDecimal vlLancamentoExtra) {
		this.idReceitaExtra = idReceitaExtra;
		this.anoReferencia = dtAnoReferencia;
		this.mesReferencia = dtMesReferencia;
		this.valorLancamentoExtra = vlLancamentoExtra;
	}

	public Integer getIdReceitaExtra() {
		return idReceitaExtra;
	}

	public Short getAnoReferencia() {
		return anoReferencia;
	}

	public Short getMesReferencia() {
		return mesReferencia;
	}

	public BigDecimal getValorLancamentoExtra() {
		return valorLancamentoExtra;
	}

	public TipoReceitaLancada getTipoReceitaLancada() {
		return tipoReceitaLancada;
	}

	// Unlike the other setters, the setters for id, numeroUGAdm and tipoRegistro fire no property
	// change through the inherited changeSupport.
	public void setIdReceitaExtra(Integer newValue) {
		idReceitaExtra = newValue;
	}

	public void setAnoReferencia(Short newValue) {
		Short oldValue = anoReferencia;
		anoReferencia = newValue;
		changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
	}

	public void setMesReferencia(Short newValue) {
		Short oldValue = mesReferencia;
		mesReferencia = newValue;
		changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
	}

	public void setValorLancamentoExtra(BigDecimal newValue) {
		BigDecimal oldValue = valorLancamentoExtra;
		valorLancamentoExtra = newValue;
		changeSupport.firePropertyChange("valorLancamentoExtra", oldValue, newValue);
	}

	public void setTipoReceitaLancada(TipoReceitaLancada newValue) {
		TipoReceitaLancada oldValue = tipoReceitaLancada;
		tipoReceitaLancada = newValue;
		changeSupport.firePropertyChange("tipoReceitaLancada", oldValue, newValue);
	}

	public UnidadeGestoraAdm getUnidadeGestoraAdm() {
		return unidadeGestoraAdm;
	}

	public void setUnidadeGestoraAdm(UnidadeGestoraAdm newValue) {
		UnidadeGestoraAdm oldValue = unidadeGestoraAdm;
		unidadeGestoraAdm = newValue;
		changeSupport.firePropertyChange("unidadeGestoraAdm", oldValue, newValue);
	}

	public String getNumeroUGAdm() {
		return numeroUGAdm;
	}

	public void setNumeroUGAdm(String numeroUGAdm) {
		this.numeroUGAdm = numeroUGAdm;
	}

	public void setCodigoReceitaExtra(CodigoReceitaExtra newValue) {
		CodigoReceitaExtra oldValue = codigoReceitaExtra;
		codigoReceitaExtra = newValue;
		changeSupport.firePropertyChange("codigoReceitaExtra", oldValue, newValue);
	}

	public CodigoReceitaExtra getCodigoReceitaExtra() {
		return codigoReceitaExtra;
	}

	public PlanoConta getPlanoConta() {
		return planoConta;
	}

	public void setPlanoConta(PlanoConta newValue) {
		PlanoConta oldValue = planoConta;
		planoConta = newValue;
		changeSupport.firePropertyChange("planoConta", oldValue, newValue);
	}

	public Short getTipoRegistro() {
		return tipoRegistro;
	}

	public void setTipoRegistro(Short tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}

	// Identity uses only year, month, type and unit; id, value, code and account are ignored, so
	// two entries that differ only in code compare equal.
	@Override
	public boolean equals(Object obj) {
		if (obj == null) { return false; }
		if (!(obj instanceof ReceitaExtra)) { return false; }
		ReceitaExtra other = (ReceitaExtra) obj;
		// The != test short-circuits when both references are the same, including both null.
		// Otherwise a null here returns false, and a non-null here defers to Short.equals, which
		// is false for a null other. Years such as 2019 fall outside the small-value Short cache,
		// so Short.equals usually decides.
		if ((this.getAnoReferencia() != other.getAnoReferencia()) && ((this.getAnoReferencia() == null) || !this.getAnoReferencia().equals(other
				.getAnoReferencia()))) { return false; }
		if ((this.getMesReferencia() != other.getMesReferencia()) && ((this.getMesReferencia() == null) || !this.getMesReferencia().equals(other
				.getMesReferencia()))) { return false; }
		// Null on both sides counts as equal; otherwise TipoReceitaLancada.equals decides.
		if ((this.getTipoReceitaLancada() == null) ? (other.getTipoReceitaLancada() != null) : !this.getTipoReceitaLancada().equals(other
				.getTipoReceitaLancada())) { return false; }
		if ((this.getUnidadeGestoraAdm() == null) ? (other.getUnidadeGestoraAdm() != null) : !this.getUnidadeGestoraAdm().equals(other
				.getUnidadeGestoraAdm())) { return false; }
		return true;
	}

	@Override
	public int hashCode() {
		// Covers the same four fields as equals, so equal objects hash alike. With all four null
		// the result is 7·83⁴ = 332208247, which stays within int range.
		int hash = 7;
		hash = 83 * hash + (this.anoReferencia != null ? this.anoReferencia.hashCode() : 0);
		hash = 83 * hash + (this.mesReferencia != null ? this.mesReferencia.hashCode() : 0);
		hash = 83 * hash + (this.unidadeGestoraAdm != null ? this.unidadeGestoraAdm.hashCode() : 0);
		hash = 83 * hash + (this.tipoReceitaLancada != null ? this.tipoReceitaLancada.hashCode() : 0);
		return hash;
	}

	@Override
	public String toString() {
		// For example, a null type with month 3 and year 2019 yields "Mês/Ano: 3/2019"; a null
		// month or year prints as "null".
		return (getTipoReceitaLancada() != null ? "Tipo: " + getTipoReceitaLancada().getDescricao() + " " : "") + "Mês/Ano: " + getMesReferencia() + "/" + getAnoReferencia();
	}

	// Only the argument is used, not this instance. It must be a ReceitaExtra or the cast throws
	// ClassCastException, and the Query is returned unexecuted for the caller to run.
	public Query getNamedQuery(Object obj, EntityManager em) {
		ReceitaExtra entity = (ReceitaExtra) obj;
		Query q;
		q = em.createNamedQuery("ReceitaExtra.naoDeveExistir");
		q.setParameter("codigoReceitaExtra", entity.getCodigoReceitaExtra());
		q.setParameter("tipoReceita", entity.getTipoReceitaLancada());
		q.setParameter("anoReferencia", entity.getAnoReferencia());
		q.setParameter("mesReferencia", entity.getMesReferencia());
		q.setParameter("unidadeGestoraAdm", entity.getUnidadeGestoraAdm());
		// A null account is bound as null and matched by the query's is-null branch.
		q.setParameter("planoConta", entity.getPlanoConta());
		return q;
	}

	// Copies the keys back from the associations so the transient fields agree with loaded
	// entities; each copy is skipped when its association is null, leaving the earlier value in
	// place.
	public void inicializaTransientes() {
		if (this.getUnidadeGestoraAdm() != null) {
			setNumeroUGAdm(this.getUnidadeGestoraAdm().getNumeroUGAdm());
		}
		if (this.getTipoReceitaLancada() != null) {
			setTipoRegistro(this.getTipoReceitaLancada().getNumero());
		}
	}

	// substring(6, 26) spans positions 7..26 (the account) and substring(26, 27) spans position 27
	// (the type). A row shorter than 27 characters throws StringIndexOutOfBoundsException, and a
	// null row throws NullPointerException. Both are caught and fall back to echoing the whole
	// row, which shows "null" for a null row.
	public String montaIdentificadorRegistro(String row) {
		try {
			return " Id: Número da Conta contábil " + row.substring(6, 26) + ", Tipo da receita " + row.substring(26, 27);
		} catch (Exception ex) {
			return "Linha do Arquivo [" + row + "]";
		}
	}
}
