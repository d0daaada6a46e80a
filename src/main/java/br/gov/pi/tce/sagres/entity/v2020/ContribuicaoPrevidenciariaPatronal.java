/*
 * Holds one monthly record of employer pension contributions as a JPA entity. Each record is
 * identified by its regime type, payroll type and reference month, and the table constraint, the
 * named query and hashCode all use that same trio. Import annotations place each field at fixed
 * character positions of an input line. The seven money fields, each marked @Somar, raise property
 * change events through the changeSupport inherited from EntityTCE. getNamedQuery binds a record's
 * trio into the count query so a caller can tell whether a matching row already exists.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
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
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.validator.constraints.Range;

/**
 * The unique constraint covers the same three columns that the naoDeveExistir query filters on.
 * The database and the count query therefore agree on what counts as a duplicate.
 */
@Entity
@Table(name = "ContribuicaoPrevidenciariaPatronal", schema = "TCE", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"id_TipoRegimePrevidenciario", "id_TipoFolhaPagamento", "dt_MesReferencia"})})
@NamedQueries(
    @NamedQuery(name = "ContribuicaoPrevidenciariaPatronal.naoDeveExistir", query = "select count(*) from ContribuicaoPrevidenciariaPatronal obj "
        + "where obj.tipoFolhaPagamento = :tipoFolhaPagamento and obj.tipoRegimePrevidenciario = :tipoRegimePrevidenciario and obj.mesReferencia = :mesReferencia"))
public class ContribuicaoPrevidenciariaPatronal extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // The database assigns this through an identity column when the row is inserted. A new
    // instance has no value until it has been persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_ContribuicaoPrevidenciariaPatronal", nullable = false)
    private Integer idContribuicaoPrevidenciariaPatronal;
    
    // This field is part of the unique key and of hashCode, but no range check is applied to it.
    // Its setter fires no change event, unlike the money setters.
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // This field has no @Column, so it maps to a column named after the field. The range check
    // accepts 2000 to 2020 inclusive and lets null through, since the field is optional. It is not
    // part of the unique key.
    @Range(min = 2000L, max = 2020L, message = "O ano informado é inválido.")
    @Basic(optional = true)
    private Short anoReferencia;

    // The regime type comes from the single character at position 7 (inicio and fim are both 7).
    // That character is matched as a String against the "numero" attribute of
    // TipoRegimePrevidenciario. The column allows null, but validation rejects a missing value.
    @NotNull(message = "O tipo de regime previdenciário é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoRegimePrevidenciario", referencedColumnName = "id_TipoRegimePrevidenciario", nullable = true)
    @ManyToOne(fetch = FetchType.EAGER)
    @ForeignKey(name = "FK_TP_REGIME_PREVIDENCIARIO_PATRONAL")
    @MapeamentoDireto(classeAlvo = TipoRegimePrevidenciario.class, inicio = 7, fim = 7, mapeamento = "numero", typeParametroMapeamento = String.class, nomeCampo = "Tipo de regime previdenciario")
    private TipoRegimePrevidenciario tipoRegimePrevidenciario;

    // The payroll type comes from the single character at position 8 and is resolved the same way
    // through "numero". Both types are loaded eagerly, so reading either getter never triggers a
    // lazy load.
    @NotNull(message = "O tipo de folha de pagamento é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoFolhaPagamento", referencedColumnName = "id_TipoFolhaPagamento", nullable = true)
    @ManyToOne(fetch = FetchType.EAGER)
    @ForeignKey(name = "FK_TP_FOLHA_PAGAMENTO_PATRONAL")
    @MapeamentoDireto(classeAlvo = TipoFolhaPagamento.class, inicio = 8, fim = 8, mapeamento = "numero", typeParametroMapeamento = String.class, nomeCampo = "Tipo de folha de pagamento")
    private TipoFolhaPagamento tipoFolhaPagamento;
    
    // The money fields take consecutive 16-character slots, each starting right after the previous
    // one ends: 9–24, 25–40, 41–56 and so on up to 105–120. Precision 16 with scale 2 leaves at
    // most 14 digits before the decimal point.
    @NotNull(message = "O valor da base de cálculo é obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_baseCalculo", nullable = false, precision = 16, scale = 2)
    @Somar
    @AtributoSimples(inicio = 9, fim = 24, nomeCampo = "Valor da base de cálculo")
    private BigDecimal valorBaseCalculo;
    
    // This is the second slot, 25–40. The column name is kept exactly as the table declares it.
    @NotNull(message = "O valor total das vantagens remuneratórias é obrigatória.")
    @Basic(optional = false)
    @Column(name = "vl_totalVantagtensRemuneratorias", nullable = false, precision = 16, scale = 2)
    @AtributoSimples(inicio = 25, fim = 40, nomeCampo = "Valor total das vantagens remuneratórias")
    @Somar
    private BigDecimal valorTotalVantagensRemuneratorias;

    @NotNull(message = "O valor devido é obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_devido", nullable = false, precision = 16, scale = 2)
    @AtributoSimples(inicio = 41, fim = 56, nomeCampo = "Valor devido")
    @Somar
    private BigDecimal valorDevido;

    @NotNull(message = "O valor contabilizado é obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_contabilizado", nullable = false, precision = 16, scale = 2)
    @AtributoSimples(inicio = 57, fim = 72, nomeCampo = "Valor contabilizado")
    @Somar
    private BigDecimal valorContabilizado;
    
    @NotNull(message = "O valor dos benefícios pagos diretamente é obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_beneficiosPagosDiretamente", nullable = false, precision = 16, scale = 2)
    @AtributoSimples(inicio = 73, fim = 88, nomeCampo = "Valor dos benefícios pagos diretamente")
    @Somar
    private BigDecimal valorBeneficiosPagosDiretamente;
    
    @NotNull(message = "O valor recolhido do principal é obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_recolhidoPrincipal", nullable = false, precision = 16, scale = 2)
    @AtributoSimples(inicio = 89, fim = 104, nomeCampo = "Valor recolhido do principal")
    @Somar
    private BigDecimal valorRecolhidoPrincipal;

    // This is the last slot, 105–120, so a line must be at least 120 characters long to fill every
    // field.
    @NotNull(message = "O valor recolhido de multas/juros é obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_recolhidoMultasJuros", nullable = false, precision = 16, scale = 2)
    @AtributoSimples(inicio = 105, fim = 120, nomeCampo = "Valor recolhido de multas/juros")
    @Somar
    private BigDecimal valorMultasJuros;

    // JPA needs this no-argument constructor to build instances when it loads rows.
    public ContribuicaoPrevidenciariaPatronal() {

    }

    public ContribuicaoPrevidenciariaPatronal(Integer idContribuicaoPrevidenciariaPatronal) {
        this.idContribuicaoPrevidenciariaPatronal = idContribuicaoPrevidenciariaPatronal;
    }

    // Only the id and payroll type are set here. The other required fields stay null, so
    // validation fails until they are filled.
    public ContribuicaoPrevidenciariaPatronal(Integer idContribuicaoPrevidenciariaPatronal, TipoFolhaPagamento tipoFolhaPagamento) {
        this.idContribuicaoPrevidenciariaPatronal = idContribuicaoPrevidenciariaPatronal;
        this.tipoFolhaPagamento = tipoFolhaPagamento;
    }
  
    public Integer getIdContribuicaoPrevidenciariaPatronal() {
        return idContribuicaoPrevidenciariaPatronal;
    }

    public void setIdContribuicaoPrevidenciariaPatronal(Integer idContribuicaoPrevidenciariaPatronal) {
        this.idContribuicaoPrevidenciariaPatronal = idContribuicaoPrevidenciariaPatronal;
    }
        
    public TipoRegimePrevidenciario getTipoRegimePrevidenciario() {
        return tipoRegimePrevidenciario;
    }

    public void setTipoRegimePrevidenciario(TipoRegimePrevidenciario tipoRegimePrevidenciario) {
        this.tipoRegimePrevidenciario = tipoRegimePrevidenciario;
    }

    public TipoFolhaPagamento getTipoFolhaPagamento() {
        return tipoFolhaPagamento;
    }

    public void setTipoFolhaPagamento(TipoFolhaPagamento tipoFolhaPagamento) {
        this.tipoFolhaPagamento = tipoFolhaPagamento;
    }

    public BigDecimal getValorBaseCalculo() {
        return valorBaseCalculo;
    }

    // The old value is captured before the assignment so that the event carries both the old and
    // the new value. The money setters that follow use the same pattern.
    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        BigDecimal oldValue = this.valorBaseCalculo;
        this.valorBaseCalculo = valorBaseCalculo;
        changeSupport.firePropertyChange("valorBaseCalculo", oldValue, valorBaseCalculo);
    }

    public BigDecimal getValorTotalVantagensRemuneratorias() {
        return valorTotalVantagensRemuneratorias;
    }

    public void setValorTotalVantagensRemuneratorias(BigDecimal valorTotalVantagensRemuneratorias) {
        BigDecimal oldValue = this.valorTotalVantagensRemuneratorias;
        this.valorTotalVantagensRemuneratorias = valorTotalVantagensRemuneratorias;
        changeSupport.firePropertyChange("valorTotalVantagensRemuneratorias", oldValue, valorTotalVantagensRemuneratorias);
    }

    public BigDecimal getValorDevido() {
        return valorDevido;
    }

    public void setValorDevido(BigDecimal valorDevido) {
        BigDecimal oldValue = this.valorDevido;
        this.valorDevido = valorDevido;
        changeSupport.firePropertyChange("valorDevido", oldValue, valorDevido);
    }

    public BigDecimal getValorContabilizado() {
        return valorContabilizado;
    }

    public void setValorContabilizado(BigDecimal valorContabilizado) {
        BigDecimal oldValue = this.valorContabilizado;
        this.valorContabilizado = valorContabilizado;
        changeSupport.firePropertyChange("valorContabilizado", oldValue, valorContabilizado);        
    }

    public BigDecimal getValorBeneficiosPagosDiretamente() {
        return valorBeneficiosPagosDiretamente;
    }

    public void setValorBeneficiosPagosDiretamente(BigDecimal valorBeneficiosPagosDiretamente) {
        BigDecimal oldValue = this.valorBeneficiosPagosDiretamente;
        this.valorBeneficiosPagosDiretamente = valorBeneficiosPagosDiretamente;
        changeSupport.firePropertyChange("valorBeneficiosPagosDiretamente", oldValue, valorBeneficiosPagosDiretamente);        
    }

    public BigDecimal getValorRecolhidoPrincipal() {
        return valorRecolhidoPrincipal;
    }

    public void setValorRecolhidoPrincipal(BigDecimal valorRecolhidoPrincipal) {
        BigDecimal oldValue = this.valorRecolhidoPrincipal;
        this.valorRecolhidoPrincipal = valorRecolhidoPrincipal;
        changeSupport.firePropertyChange("valorRecolhidoPrincipal", oldValue, valorRecolhidoPrincipal);        
    }

    public BigDecimal getValorMultasJuros() {
        return valorMultasJuros;
    }

    public void setValorMultasJuros(BigDecimal valorMultasJuros) {
        BigDecimal oldValue = this.valorMultasJuros;
        this.valorMultasJuros = valorMultasJuros;
        changeSupport.firePropertyChange("valorMultasJuros", oldValue, valorMultasJuros);        
    }

    @Override
    public int hashCode() {
        // The hash mixes only the three unique-key fields, with seed 7 and multiplier 47, and each
        // null field adds 0. For example, with all three null the result is 7, then 329, then
        // 15463, then 726761. The result depends on the hashCode of the two type entities.
        int hash = 7;
        hash = 47 * hash + (this.tipoRegimePrevidenciario != null ? this.tipoRegimePrevidenciario.hashCode() : 0);
        hash = 47 * hash + (this.tipoFolhaPagamento != null ? this.tipoFolhaPagamento.hashCode() : 0);
        hash = 47 * hash + (this.mesReferencia != null ? this.mesReferencia.hashCode() : 0);
        return hash;
    }    
    
    // The argument is cast to this class, so passing any other type throws ClassCastException. The
    // method binds the regime, payroll type and month, then returns the query without running it;
    // when run, the query yields a count of matching rows. A null in any of these fields is bound
    // as null.
    public Query getNamedQuery(Object obj, EntityManager em) {
        ContribuicaoPrevidenciariaPatronal entity = (ContribuicaoPrevidenciariaPatronal) obj;
        Query q = em.createNamedQuery("ContribuicaoPrevidenciariaPatronal.naoDeveExistir");
        q.setParameter("tipoRegimePrevidenciario", entity.getTipoRegimePrevidenciario());
        q.setParameter("tipoFolhaPagamento", entity.getTipoFolhaPagamento());
        q.setParameter("mesReferencia", entity.getMesReferencia());
        return q;
    }

    // The month returned here is one of the three values bound into the duplicate-check query.
    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Changing the year affects neither the duplicate check nor hashCode, because the year is not
    // part of the key.
    public void setAnoReferencia(Short anoReferencia) {
        this.anoReferencia = anoReferencia;
    }
    
    
    
}
